package com.t4l.tree;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.tree.TreeNode;

/**
 * A document tree node whose children are kept in a Vector. Every structural or value change is
 * reported to the change listeners of the changed node and of each of its ancestors, with the
 * changed node as the event source, so a listener on the root hears about the whole document.
 */
public class VectorSelectableNode extends SelectableObject implements SelectableTreeNode, Cloneable {
	protected Vector<VectorSelectableNode> children = new Vector<>();
	protected VectorSelectableNode parent;
	private EventListenerList listeners = new EventListenerList();

	/** A copy of the tree nodes sorted into document order (by TreePosition). */
	public static Object[] sort(Object[] nodes) {
		Object[] sorted = nodes.clone();
		Arrays.sort(sorted, Comparator.comparing(o -> new TreePosition((TreeNode) o)));
		return sorted;
	}

	public Enumeration<? extends TreeNode> children() {
		return children.elements();
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public TreeNode getChildAt(int index) {
		return children.get(index);
	}

	public int getChildCount() {
		return children.size();
	}

	public int getIndex(TreeNode node) {
		return children.indexOf(node);
	}

	public TreeNode getParent() {
		return parent;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public VectorSelectableNode[] getChildArray() {
		return children.toArray(new VectorSelectableNode[0]);
	}

	/** The top of this node's tree (this node when it has no parent). */
	public VectorSelectableNode getRoot() {
		VectorSelectableNode n = this;
		while (n.parent != null) {
			n = n.parent;
		}
		return n;
	}

	public void insertChild(VectorSelectableNode child, int index) {
		insertChild(child, index, true);
	}

	/**
	 * Inserts a child, taking it from its old parent first.
	 * @param broadcast whether listeners hear of the change.
	 */
	public void insertChild(VectorSelectableNode child, int index, boolean broadcast) {
		if (child.parent != null) {
			child.parent.removeChild(child);
		}
		child.parent = this;
		children.insertElementAt(child, index);
		if (broadcast) {
			fireStateChanged();
		}
	}

	public void addChild(VectorSelectableNode child) {
		insertChild(child, children.size());
	}

	public boolean removeChild(VectorSelectableNode child) {
		if (!children.remove(child)) {
			return false;
		}
		child.parent = null;
		fireStateChanged();
		return true;
	}

	public void removeAllChildren() {
		for (VectorSelectableNode c : children) {
			c.parent = null;
		}
		children.clear();
		fireStateChanged();
	}

	/** Finds the node with the given ID in this node's subtree, or null. */
	public VectorSelectableNode getObjectID(long id) {
		if (getID() == id) {
			return this;
		}
		for (VectorSelectableNode c : getChildArray()) {
			VectorSelectableNode n = c.getObjectID(id);
			if (n != null) {
				return n;
			}
		}
		return null;
	}

	/**
	 * After reading a document: replaces each value that is a {@link SelectableObject.Reference}
	 * by the node of this subtree saved under that ID, or removes it when there is none.
	 */
	public void resolveReferences() {
		resolveReferences((VectorSelectableNode) null);
	}

	/**
	 * Like {@link #resolveReferences()}; an ID not saved in this subtree refers to the node of
	 * <code>document</code> (if not null) that has it (a member read back for undo links to pages).
	 */
	public void resolveReferences(VectorSelectableNode document) {
		Hashtable<Object, VectorSelectableNode> saved = new Hashtable<>();
		Vector<VectorSelectableNode> all = new Vector<>();
		all.add(this);
		for (int i = 0; i < all.size(); i++) {
			VectorSelectableNode n = all.get(i);
			all.addAll(n.children);
			Object id = n.getTransientValue("xml.id");
			if (id != null) saved.put(id, n);
		}
		Vector<VectorSelectableNode> doc = new Vector<>();
		if (document != null) doc.add(document);
		for (int i = 0; i < doc.size(); i++) {
			doc.addAll(doc.get(i).children);
			saved.putIfAbsent(doc.get(i).getID(), doc.get(i));
		}
		for (VectorSelectableNode n : all) {
			for (String key : n.values.keySet().toArray(new String[0])) {
				Object v = n.values.get(key);
				if (v instanceof Reference) {
					VectorSelectableNode target = saved.get(((Reference) v).id);
					if (target == null) n.values.remove(key);
					else n.values.put(key, target);
				}
			}
			n.resolveReferences(saved);
		}
	}

	/** Called by resolveReferences on each node, for references it keeps outside its values (text links). */
	protected void resolveReferences(Hashtable<Object, VectorSelectableNode> saved) {
	}

	/** A readable identity: class name and ID. */
	public String getUniqueID() {
		return getClass().getSimpleName() + "#" + getID();
	}

	/** Whether some ancestor is an instance of the given class. */
	public boolean isChildOf(Class c) {
		for (VectorSelectableNode n = parent; n != null; n = n.parent) {
			if (c.isInstance(n)) {
				return true;
			}
		}
		return false;
	}

	/** Whether this node is a direct child of the given node. */
	public boolean isChildOf(VectorSelectableNode node) {
		return parent != null && parent == node;
	}

	/** Whether the given node is an ancestor of this node. */
	public boolean isDescendantOf(VectorSelectableNode node) {
		for (VectorSelectableNode n = parent; n != null; n = n.parent) {
			if (n == node) {
				return true;
			}
		}
		return false;
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listeners.remove(ChangeListener.class, l);
	}

	/** Reports a change of this node to this node and all its ancestors. */
	public void fireStateChanged() {
		ChangeEvent e = new ChangeEvent(this);
		for (VectorSelectableNode n = this; n != null; n = n.parent) {
			n.subtreeChanged(e);
		}
	}

	/** Called on each ancestor (and the node itself) when a node in its subtree changed. */
	protected void subtreeChanged(ChangeEvent e) {
		for (ChangeListener l : listeners.getListeners(ChangeListener.class)) {
			l.stateChanged(e);
		}
	}

	protected void changed(String key) {
		fireStateChanged();
	}

	/** A deep copy with new IDs, no parent and no listeners. */
	public Object clone() {
		try {
			VectorSelectableNode copy = (VectorSelectableNode) super.clone();
			copy.renewID();
			copy.parent = null;
			copy.listeners = new EventListenerList();
			copy.values = new Hashtable<>(values);
			copy.transientValues = new Hashtable<>(transientValues);
			copy.children = new Vector<>();
			for (VectorSelectableNode c : children) {
				VectorSelectableNode cc = (VectorSelectableNode) c.clone();
				cc.parent = copy;
				copy.children.add(cc);
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public String toString() {
		return getName();
	}
}
