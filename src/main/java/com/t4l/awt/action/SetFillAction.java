package com.t4l.awt.action;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.awt.Fillable;
import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;

import java.awt.Paint;

/**
 * Gives some fillable nodes a fill (turned on), or turns their fill off (null). Successive
 * actions with the same non-null event key on the same nodes (one colour drag) undo as one.
 */
public class SetFillAction extends Action {
	final VectorSelectableNode[] nodes;
	final Paint fill;
	final Object eventKey;
	final Object[] selectionBefore;
	Paint[] oldFills;
	boolean[] oldActive;

	public SetFillAction(DocumentEditor d, VectorSelectableNode[] nodes, Paint fill, Object eventKey) throws LockedException {
		this(d, nodes, fill, eventKey, d == null || d.getSelectionModel() == null ? null : d.getSelectionModel().getSelection());
	}

	SetFillAction(DocumentEditor d, VectorSelectableNode[] nodes, Paint fill, Object eventKey, Object[] selection) throws LockedException {
		super(d, nodes, selection, selection);
		this.nodes = nodes;
		this.fill = fill;
		this.eventKey = eventKey;
		selectionBefore = selection;
	}

	/** The selection undo brings back. */
	public Object[] getSelectionBeforeAction() {
		return selectionBefore;
	}

	protected void doWork() {
		if (oldFills == null) {
			oldFills = new Paint[nodes.length];
			oldActive = new boolean[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				oldFills[i] = ((Fillable) nodes[i]).getFill();
				oldActive[i] = ((Fillable) nodes[i]).isFillActive();
			}
		}
		for (VectorSelectableNode n : nodes) {
			if (fill != null) {
				((Fillable) n).setFill(fill);
			}
			((Fillable) n).setFillActive(fill != null);
		}
	}

	protected void undoWork() {
		for (int i = 0; i < nodes.length; i++) {
			((Fillable) nodes[i]).setFill(oldFills[i]);
			((Fillable) nodes[i]).setFillActive(oldActive[i]);
		}
	}

	/** Joins an earlier action of the same drag: this one then undoes to the fills before it. */
	protected boolean concatenateAfter(Action earlier) {
		if (eventKey == null || !(earlier instanceof SetFillAction) || !eventKey.equals(((SetFillAction) earlier).eventKey)
				|| !java.util.Arrays.equals(nodes, ((SetFillAction) earlier).nodes)) {
			return false;
		}
		oldFills = ((SetFillAction) earlier).oldFills;
		oldActive = ((SetFillAction) earlier).oldActive;
		return true;
	}
}
