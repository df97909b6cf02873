package com.t4l.visual.action;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualMember;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/** Turns members over, each about its own centre: left to right, or top to bottom. */
public class FlipAction extends Action {
	final VisualMember[] members;
	final boolean horizontal;
	final Object[] selectionBefore;

	public FlipAction(DocumentEditor d, VisualMember[] members, boolean horizontal) throws LockedException {
		this(d, members, horizontal, ChangeObjectsAction.selection(d));
	}

	FlipAction(DocumentEditor d, VisualMember[] members, boolean horizontal, Object[] selection) throws LockedException {
		super(d, members, selection, selection);
		this.members = members;
		this.horizontal = horizontal;
		selectionBefore = selection;
	}

	/** The selection undo brings back. */
	public Object[] getSelectionBeforeAction() {
		return selectionBefore;
	}

	/** Flipping twice gives the original back, so undo flips again. */
	protected void doWork() {
		for (VisualMember m : members) {
			Rectangle2D r = m.getBounds();
			AffineTransform t = AffineTransform.getTranslateInstance(r.getCenterX(), r.getCenterY());
			t.scale(horizontal ? -1 : 1, horizontal ? 1 : -1);
			t.translate(-r.getCenterX(), -r.getCenterY());
			m.transform(t);
		}
	}

	protected void undoWork() {
		doWork();
	}

	protected boolean concatenateAfter(Action earlier) {
		return false;
	}
}
