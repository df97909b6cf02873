package com.t4l.visual.action;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualMember;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * A change of some objects that redo and undo replay: two runnables, one making the change and
 * one taking it back; or a page-space transform of members (moving, resizing, turning), undone by
 * its inverse. The selection stays as it is.
 */
public class ChangeObjectsAction extends Action {
	final Runnable redo, undo;

	public ChangeObjectsAction(DocumentEditor d, Object[] changed, Runnable redo, Runnable undo) throws LockedException {
		super(d, changed, selection(d), selection(d));
		this.redo = redo;
		this.undo = undo;
	}

	/** Transforms the members in page space (each member is transformed once). */
	public ChangeObjectsAction(DocumentEditor d, VisualMember[] members, AffineTransform t) throws LockedException, NoninvertibleTransformException {
		this(d, members, transformer(members, t), transformer(members, t.createInverse()));
	}

	static Runnable transformer(final VisualMember[] members, final AffineTransform t) {
		return () -> {
			for (VisualMember m : members) {
				m.transform(t);
			}
		};
	}

	static Object[] selection(DocumentEditor d) {
		return d == null || d.getSelectionModel() == null ? null : d.getSelectionModel().getSelection();
	}

	protected void doWork() {
		redo.run();
	}

	protected void undoWork() {
		undo.run();
	}

	protected boolean concatenateAfter(Action earlier) {
		return false;
	}
}
