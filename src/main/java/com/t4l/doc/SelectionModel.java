package com.t4l.doc;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.tree.TreeNode;

/**
 * The objects selected in a document, in order: the first one leads. Change listeners hear of
 * every change of the selection and of changes to the selected objects.
 */
public abstract class SelectionModel {
	protected final Vector<Object> selection = new Vector<Object>();
	protected final EventListenerList listeners = new EventListenerList();

	public void addChangeListener(ChangeListener l) {
		listeners.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listeners.remove(ChangeListener.class, l);
	}

	public void removeKeyListener(KeyListener l) {
		listeners.remove(KeyListener.class, l);
	}

	public void removeMouseListener(MouseListener l) {
		listeners.remove(MouseListener.class, l);
	}

	/** Marks document objects selected with the transient value "selected" (a table merges its marked cells). */
	static void mark(Vector<Object> objects, Object value) {
		for (Object o : objects) {
			if (o instanceof com.t4l.tree.SelectableObject)
				((com.t4l.tree.SelectableObject) o).setTransientValue("selected", value);
		}
	}

	/** Tells the listeners the selection, or the selected objects, changed. */
	public void fireAllDocumentChanged() {
		ChangeEvent e = new ChangeEvent(this);
		for (ChangeListener l : listeners.getListeners(ChangeListener.class))
			l.stateChanged(e);
	}

	/** Whether all the objects are selected. */
	public synchronized boolean contains(Object[] objects) {
		return selection.containsAll(Arrays.asList(objects));
	}

	/** The first selected object, or null. */
	public synchronized Object getLeadingSelection() {
		return selection.isEmpty() ? null : selection.get(0);
	}

	public synchronized Object[] getSelection() {
		return selection.toArray();
	}

	public synchronized int getSelectionSize() {
		return selection.size();
	}

	/** The selected objects that have no selected object inside them. */
	public synchronized Object[] getLeafObjects() {
		Vector<Object> v = new Vector<Object>(selection);
		for (Object o : selection) {
			if (!(o instanceof TreeNode))
				continue;
			for (TreeNode p = ((TreeNode) o).getParent(); p != null; p = p.getParent())
				v.remove(p);
		}
		return v.toArray();
	}

	/**
	 * Selects the objects (null selects nothing); returns whether the selection changed. Duplicates
	 * and null entries are left out.
	 */
	public boolean setSelection(Object[] objects) {
		Vector<Object> v = new Vector<Object>();
		if (objects != null) {
			for (Object o : objects) {
				if (o != null && !v.contains(o))
					v.add(o);
			}
		}
		synchronized (this) {
			if (v.equals(selection))
				return false;
			mark(selection, null);
			selection.clear();
			selection.addAll(v);
			mark(selection, Boolean.TRUE);
		}
		fireAllDocumentChanged();
		return true;
	}
}
