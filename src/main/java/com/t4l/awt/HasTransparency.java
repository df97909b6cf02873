package com.t4l.awt;

import com.t4l.doc.ApplicationBroadcasterEvent;

/** An object painted with an overall opacity. */
public interface HasTransparency {
	/** Event key of a transparency change (for undo). */
	public static final String TRANSPARENCY_UNDO_EVENT = "transparency";

	/** Sets the opacity (0 to 1) and posts the event for undo. */
	void broadcastTransparency(float alpha, ApplicationBroadcasterEvent event);

	float getAlpha();
}
