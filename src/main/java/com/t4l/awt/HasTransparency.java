package com.t4l.awt;

import com.t4l.doc.ApplicationBroadcasterEvent;

public interface HasTransparency {
    public static final Object /*type?*/ TRANSPARENCY_UNDO_EVENT = new Object();

    void broadcastTransparency(float p0, ApplicationBroadcasterEvent p1);

    float getAlpha();
}
