package com.t4l.visual.action;

import com.t4l.action.Action;
import com.t4l.action.ActionHook;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;

import java.util.Vector;

/**
 * Sets one value (by key) of some nodes; null removes it. Successive actions with the same
 * non-null event key, key and nodes (one slider drag) are undone as one. The hooks run after the
 * change and after it is undone.
 */
public class SetValueAction extends Action {
	final Object[] nodes;
	final String key;
	final Object value, eventKey;
	Object[] oldValues;
	final Vector<ActionHook> hooks = new Vector<ActionHook>();
	boolean transparent;

	public SetValueAction(DocumentEditor d, Object[] nodes, String key, Object value, Object eventKey) throws LockedException {
		super(d, nodes, ChangeObjectsAction.selection(d), ChangeObjectsAction.selection(d));
		this.nodes = nodes;
		this.key = key;
		this.value = value;
		this.eventKey = eventKey;
	}

	/** Adds a hook (an ActionHook) run after every change and undo. */
	public void addActionHook(Object hook) throws LockedException {
		hooks.add((ActionHook) hook);
	}

	/** A transparent action is undone and redone together with the action after it. */
	public void setTransparent(boolean b) {
		transparent = b;
	}

	public boolean isTransparent() {
		return transparent;
	}

	protected void doWork() {
		if (oldValues == null) {
			oldValues = new Object[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				oldValues[i] = ((VectorSelectableNode) nodes[i]).getValue(key);
			}
		}
		for (Object n : nodes) {
			((VectorSelectableNode) n).setValue(key, value);
		}
		runHooks();
	}

	protected void undoWork() {
		for (int i = 0; i < nodes.length; i++) {
			((VectorSelectableNode) nodes[i]).setValue(key, oldValues[i]);
		}
		runHooks();
	}

	void runHooks() {
		for (ActionHook h : hooks) {
			h.run(this);
		}
	}

	/** Joins an earlier action of the same drag: this one then undoes to the values before it. */
	protected boolean concatenateAfter(Action earlier) {
		if (eventKey == null || !(earlier instanceof SetValueAction)) {
			return false;
		}
		SetValueAction e = (SetValueAction) earlier;
		if (!eventKey.equals(e.eventKey) || !key.equals(e.key) || !java.util.Arrays.equals(nodes, e.nodes)) {
			return false;
		}
		oldValues = e.oldValues;
		return true;
	}
}
