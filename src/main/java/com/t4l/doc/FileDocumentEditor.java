package com.t4l.doc;

import com.t4l.action.ActionManager;
import com.t4l.awt.Repaintable;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;
import com.t4l.visual.swing.VisualCanvasPanel;
import java.io.File;
import java.nio.channels.FileLock;

/**
 * A document kept in a file: the file it was last saved to (locked while open), whether it is a
 * template, and the canvas panel showing it.
 */
public class FileDocumentEditor extends DocumentEditor {
	File savedFile, lastSavedFile;
	FileLock fileLock;
	boolean template;
	Repaintable repaintable;
	VisualCanvasPanel canvasPanel;

	/**
	 * @param document unused; the document's contents are given to the canvas panel.
	 * @param file the file the document was read from, or null for a new document.
	 */
	public FileDocumentEditor(SimpleDocumentManager dm, SimpleSelectionModel sm, ActionManager am,
	    Object document, File file, VisualCanvasPanel vcp) {
		super(dm, sm, am);
		savedFile = file;
		canvasPanel = vcp;
		if (sm != null)
			sm.canvasPanel = vcp;
	}

	public FileLock getFileLock() {
		return fileLock;
	}

	/** The file chosen in the last save dialog; the next one starts there. */
	public File getLastSavedFile() {
		return lastSavedFile;
	}

	public void setLastSavedFile(File f) {
		lastSavedFile = f;
	}

	public File getSavedFile() {
		return savedFile;
	}

	public void setSavedFile(File f) {
		savedFile = f;
	}

	public boolean isTemplate() {
		return template;
	}

	public void setTemplate(boolean b) {
		template = b;
	}

	/** Forgets the file and the undo history, as for an emptied window. */
	public void reset() {
		if (savedFile != null && fileLock != null)
			setFileLocking(savedFile, false);
		savedFile = null;
		template = false;
		actionManager.reset();
	}

	public void revertFile() {
		throw new UnsupportedOperationException();
	}

	public int saveChanges(Object p0) {
		throw new UnsupportedOperationException();
	}

	public boolean saveFile() {
		throw new UnsupportedOperationException();
	}

	public void setFileLocking(File p0, boolean p1) {
		throw new UnsupportedOperationException();
	}

	/** What repaints the document's objects when they change. */
	public void setRepaintable(Repaintable r) {
		repaintable = r;
	}

	public Repaintable getRepaintable() {
		return repaintable;
	}

	public VisualCanvasPanel getVisualCanvasPanel() {
		return canvasPanel;
	}

	/** The panel showing the document; the selection model learns it too. */
	public void setVisualCanvasPanel(DroppableVisualCanvasPanel p) {
		canvasPanel = p;
		if (selectionModel instanceof SimpleSelectionModel)
			((SimpleSelectionModel) selectionModel).canvasPanel = p;
	}

	public void stripContentAndSaveAs() {
		throw new UnsupportedOperationException();
	}
}
