package com.t4l.visual;

import com.t4l.audio.AudioEntry;
import com.t4l.tree.VectorSelectableNode;
import java.awt.RenderingHints.Key;

public class VisualComponent extends VectorSelectableNode {
    public static final Key KEY_INCLUDE_CONTROLS = null;

    public static final Object /*type?*/ VALUE_INCLUDE_CONTROLS_FALSE = new Object();

    public VisualCanvas getCanvas() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getLink() {
        throw new UnsupportedOperationException();
    }

    public String getLinkType() {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public int getRealChildCount() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getTransientValue(String p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isLocked() {
        throw new UnsupportedOperationException();
    }

    public void setTransientValue(String p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public void setTransientValue(String p0, AudioEntry p1) {
        throw new UnsupportedOperationException();
    }
}
