package com.t4l.visual.action;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.tree.SelectableTreeNode;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualComponent;

/**
 * Adds nodes to each of several parents: the first parent gets the nodes themselves, the others
 * copies. The added nodes of the first parent are selected afterwards unless set otherwise.
 */
public class AddToMultipleAction extends Action {
	final VectorSelectableNode[] parents;
	final VectorSelectableNode[][] added;
	final int index;

	/**
	 * @param index where the nodes go among each parent's children; -1 after its document content.
	 * @param p4 unused.
	 * @param p5 unused.
	 */
	public AddToMultipleAction(DocumentEditor d, VectorSelectableNode[] parents, SelectableTreeNode[] nodes, int index, boolean p4, int p5) throws LockedException {
		super(d, parents, ChangeObjectsAction.selection(d), nodes);
		this.parents = parents;
		this.index = index;
		added = new VectorSelectableNode[parents.length][nodes.length];
		for (int i = 0; i < parents.length; i++) {
			for (int j = 0; j < nodes.length; j++) {
				added[i][j] = i == 0 ? (VectorSelectableNode) nodes[j] : (VectorSelectableNode) ((VectorSelectableNode) nodes[j]).clone();
			}
		}
	}

	protected void doWork() {
		for (int i = 0; i < parents.length; i++) {
			VectorSelectableNode p = parents[i];
			int at = index >= 0 ? index : p instanceof VisualComponent ? ((VisualComponent) p).getRealChildCount() : p.getChildCount();
			for (VectorSelectableNode n : added[i]) {
				p.insertChild(n, at++);
			}
		}
	}

	protected void undoWork() {
		for (int i = 0; i < parents.length; i++) {
			for (VectorSelectableNode n : added[i]) {
				parents[i].removeChild(n);
			}
		}
	}

	protected boolean concatenateAfter(Action earlier) {
		return false;
	}
}
