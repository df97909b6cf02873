package com.t4l.visual.controls;

public class VisualShapeControls extends VisualComponentControls {
    public static void setAddingPointsEnabled(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isActive() {
        throw new UnsupportedOperationException();
    }

    public void setActive(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
