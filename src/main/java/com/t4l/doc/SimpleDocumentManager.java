package com.t4l.doc;

import com.t4l.doc.swing.ApplicationFrame;
import javax.swing.JFrame;

/** The document manager of an {@link ApplicationFrame}. */
public class SimpleDocumentManager extends DocumentManager {
	final ApplicationFrame frame;

	public SimpleDocumentManager(ApplicationFrame frame) {
		this.frame = frame;
	}

	public JFrame getRootFrame() {
		return frame;
	}

	public void addDocumentEditor(FileDocumentEditor e) {
		if (editors.contains(e))
			return;
		editors.add(e);
		e.getActionManager().addActionListener(relay);
	}

	public boolean containsDocumentEditor(FileDocumentEditor e) {
		return editors.contains(e);
	}

	/**
	 * Takes the document out of this manager; if it was selected, the next one (if any) is selected.
	 * @param close whether its file is given up as well (its lock released).
	 */
	public void removeDocumentEditor(FileDocumentEditor e, boolean close) {
		editors.remove(e);
		e.getActionManager().removeActionListener(relay);
		if (close && e.getSavedFile() != null)
			e.setFileLocking(e.getSavedFile(), false);
		if (selected == e)
			selected = editors.isEmpty() ? null : editors.get(0);
		frame.updateFrameTitle();
	}

	public void setSelectedDocumentEditor(FileDocumentEditor e) {
		selected = e;
		frame.updateFrameTitle();
	}
}
