package com.t4l.visual;

public class VisualGroup extends VisualMember {
    public boolean isButton() {
        throw new UnsupportedOperationException();
    }

    public boolean isUngroupable() {
        throw new UnsupportedOperationException();
    }

    public void setUngroupable(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void ungroup() {
        throw new UnsupportedOperationException();
    }
}
