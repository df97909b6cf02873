package com.t4l.doc;

import com.t4l.editor.TransparencyEditor;

public class ApplicationBroadcasterEvent {
    public ApplicationBroadcasterEvent(TransparencyEditor p0, Object /*?*/ p1, Object[] p2) {
        throw new UnsupportedOperationException();
    }
}
