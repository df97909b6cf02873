package com.t4l.doc;

import java.util.Arrays;
import java.util.EventObject;

/**
 * Tells which user gesture (a key or mouse press: its position or key, modifiers and time) caused
 * a change that is broadcast to the selected objects, so all changes of one gesture can be undone
 * together: events of the same kind and gesture are equal.
 */
public class ApplicationBroadcasterEvent extends EventObject {
	public final Object type;
	public final Object[] gesture;

	public ApplicationBroadcasterEvent(Object source, Object type, Object[] gesture) {
		super(source);
		this.type = type;
		this.gesture = gesture;
	}

	public boolean equals(Object o) {
		return o instanceof ApplicationBroadcasterEvent && ((ApplicationBroadcasterEvent) o).type == type
		    && Arrays.equals(((ApplicationBroadcasterEvent) o).gesture, gesture);
	}

	public int hashCode() {
		return Arrays.hashCode(gesture);
	}
}
