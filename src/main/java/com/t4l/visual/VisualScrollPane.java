package com.t4l.visual;

public class VisualScrollPane extends VisualMember {
    public static VisualScrollPane create(VisualMember p0, boolean p1, boolean p2, Object /*?*/ p3) {
        throw new UnsupportedOperationException();
    }

    public boolean isVerticalScrollBarCapable() {
        throw new UnsupportedOperationException();
    }

    public void setHorizontalScrollBarVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setVerticalScrollBarVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
