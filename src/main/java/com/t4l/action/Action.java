package com.t4l.action;

import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualTable;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;
import javax.swing.AbstractAction;

/**
 * A change of a document that can be undone. The ActionManager performs it (doWork), keeps it in
 * the history, and undoes (undoWork) or redoes it; it then selects what the action says. It is a
 * Swing action too: the document's listeners receive it as the event source, and invoking it
 * performs it on its document.
 */
public class Action extends AbstractAction {
	protected DocumentEditor documentEditor;
	Object[] changed = new Object[0], selectionBefore, selectionAfter;

	protected Action() {
	}

	/** An action changing some objects, which are selected afterwards. */
	public Action(DocumentEditor editor, Object[] changed) {
		this(editor, changed, selection(editor), changed);
	}

	/**
	 * @param before the selection restored by undo.
	 * @param after the selection made by perform and redo.
	 */
	public Action(DocumentEditor editor, Object[] changed, Object[] before, Object[] after) {
		documentEditor = editor;
		this.changed = changed;
		selectionBefore = before;
		selectionAfter = after;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			documentEditor.getActionManager().perform(this);
		} catch (LockedException x) {
			throw new RuntimeException(x);
		}
	}

	static Object[] selection(DocumentEditor e) {
		return e == null || e.getSelectionModel() == null ? null : e.getSelectionModel().getSelection();
	}

	/** Makes the change. */
	protected void doWork() throws Exception {
		throw new UnsupportedOperationException();
	}

	/** Takes the change back. */
	protected void undoWork() throws Exception {
		throw new UnsupportedOperationException();
	}

	/** Whether this action joins the earlier one as one undo step. */
	protected boolean concatenateAfter(Action earlier) {
		return false;
	}

	public Object[] getChangedObjects() {
		return changed;
	}

	/** @param deep whether the descendants of the changed objects are included. */
	public Object[] getChangedObjects(boolean deep) {
		if (!deep) return changed;
		Vector<Object> v = new Vector<Object>();
		for (Object o : changed) {
			v.add(o);
			if (o instanceof VectorSelectableNode) addDescendants((VectorSelectableNode) o, v);
		}
		return v.toArray();
	}

	static void addDescendants(VectorSelectableNode n, Vector<Object> v) {
		for (VectorSelectableNode c : n.getChildArray()) {
			v.add(c);
			addDescendants(c, v);
		}
	}

	/** The root of the document the first changed object belongs to. */
	public VectorSelectableNode getDocumentRoot() {
		for (Object o : changed) {
			if (o instanceof VectorSelectableNode) return ((VectorSelectableNode) o).getRoot();
		}
		return null;
	}

	public void setSelectionAfterAction(Object[] selection) {
		selectionAfter = selection;
	}

	void select(Object[] selection) {
		if (documentEditor != null && documentEditor.getSelectionModel() != null)
			documentEditor.getSelectionModel().setSelection(selection);
	}

	public Object /*type?*/ readObject(File p0) {
		throw new UnsupportedOperationException();
	}

	public File writeObject(VisualTable p0) {
		throw new UnsupportedOperationException();
	}
}
