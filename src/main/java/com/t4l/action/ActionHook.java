package com.t4l.action;

/** Work an action runs after its change and after undoing it (for example, relayout). */
public interface ActionHook {
	void run(Action action);
}
