package com.t4l.doc;

import com.t4l.action.ActionManager;
import com.t4l.action.LockedException;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.SetLockAction;
import com.t4l.prefs.PreferenceManager;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFrame;

/**
 * One open document: its name, selection, undo history and a table of named objects that the
 * parts showing the document share (for example "visual paint controls").
 */
public class DocumentEditor {
	protected final DocumentManager documentManager;
	protected final SelectionModel selectionModel;
	protected final ActionManager actionManager;
	final Hashtable<String, Object> values = new Hashtable<String, Object>();
	String name;

	public DocumentEditor(DocumentManager dm, SelectionModel sm, ActionManager am) {
		documentManager = dm;
		selectionModel = sm;
		actionManager = am;
	}

	/** Ends the editing in place of a text box (or of its scroll pane), or with null of every selected one. */
	public void exitTextEditMode(Object textBox) {
		Object[] o = textBox != null ? new Object[] {textBox} : selectionModel == null ? new Object[0] : selectionModel.getSelection();
		for (com.t4l.visual.VisualTextBox t : com.t4l.editor.VisualTextBoxEditor.getTextBoxes(o))
			t.stopEditing();
	}

	/** The object stored under the key, or <code>defaultValue</code>. */
	public Object get(String key, Object defaultValue) {
		Object o = values.get(key);
		return o == null ? defaultValue : o;
	}

	/** Stores the object under the key; null removes it. */
	public void set(String key, Object value) {
		if (value == null)
			values.remove(key);
		else
			values.put(key, value);
	}

	public ActionManager getActionManager() {
		return actionManager;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The preferences of the window showing this document. */
	public PreferenceManager getPreferenceManager() {
		JFrame f = getRootFrame();
		return f instanceof HasDocumentManager ? ((HasDocumentManager) f).getPreferenceManager()
		    : PreferenceManager.roaming;
	}

	public JFrame getRootFrame() {
		return documentManager == null ? null : documentManager.getRootFrame();
	}

	public SelectionModel getSelectionModel() {
		return selectionModel;
	}

	/** Whether there are changes since the document was last saved or opened. */
	public boolean isDirty() {
		return actionManager.isDirty();
	}

	/** Saves the document; one without a file has nowhere to save to (FileDocumentEditor has). */
	public void save() {
	}

	/** Unlocks every locked object on the page shown, as one undoable change. */
	public void unlockAll() {
		JFrame f = getRootFrame();
		VisualCanvas c = f instanceof ApplicationFrame ? ((ApplicationFrame) f).getCanvas() : null;
		if (c == null)
			return;
		Vector<VisualComponent> v = new Vector<VisualComponent>();
		for (VisualMember m : c.getMembers()) {
			if (m.isLocked())
				v.add(m);
		}
		if (v.isEmpty())
			return;
		try {
			actionManager.perform(new SetLockAction(this, v.toArray(new VisualComponent[v.size()]), false));
		} catch (LockedException e) {
		}
	}
}
