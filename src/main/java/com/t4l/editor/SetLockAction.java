package com.t4l.editor;

import com.t4l.action.Action;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualComponent;

/**
 * Locks or unlocks objects; undo gives each its old lock back. The selection stays as it is.
 * Unlocking changes locked objects, so this action is made without the lock check of the other
 * actions.
 */
public class SetLockAction extends Action {
	final VisualComponent[] objects;
	final boolean locked;
	final boolean[] old;

	public SetLockAction(DocumentEditor d, VisualComponent[] objects, boolean locked) {
		documentEditor = d;
		this.objects = objects;
		this.locked = locked;
		old = new boolean[objects.length];
		for (int a = 0; a < objects.length; a++)
			old[a] = objects[a].isLocked();
	}

	public Object[] getChangedObjects() {
		return objects;
	}

	public Object[] getChangedObjects(boolean deep) {
		return objects;
	}

	protected void doWork() {
		for (VisualComponent c : objects)
			c.setLocked(locked);
	}

	protected void undoWork() {
		for (int a = 0; a < objects.length; a++)
			objects[a].setLocked(old[a]);
	}
}
