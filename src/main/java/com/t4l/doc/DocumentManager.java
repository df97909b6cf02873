package com.t4l.doc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.JFrame;

/**
 * The documents open in one window, and which of them is selected. Its action listeners hear of
 * every action performed, undone or redone in any of its documents (the event's source is the
 * {@link com.t4l.action.Action}).
 */
public abstract class DocumentManager {
	protected final Vector<DocumentEditor> editors = new Vector<DocumentEditor>();
	protected DocumentEditor selected;
	final Vector<ActionListener> listeners = new Vector<ActionListener>();
	/** Passes the events of the documents' action managers on to this manager's listeners. */
	final ActionListener relay = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			for (ActionListener l : new Vector<ActionListener>(listeners))
				l.actionPerformed(e);
		}
	};

	public void addActionListener(ActionListener l) {
		listeners.add(l);
	}

	public int getDocumentEditorCount() {
		return editors.size();
	}

	/** The window the documents are shown in. */
	public abstract JFrame getRootFrame();

	public DocumentEditor getSelectedDocumentEditor() {
		return selected;
	}

	/** Marks the selected document changed by something that is not an undoable action. */
	public void modify() {
		if (selected != null)
			selected.getActionManager().setForcedDirty(true);
	}
}
