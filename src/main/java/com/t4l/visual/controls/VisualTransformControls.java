package com.t4l.visual.controls;

public class VisualTransformControls extends VisualComponentControls {
    public boolean flipHorizontal() {
        throw new UnsupportedOperationException();
    }

    public boolean flipVertical() {
        throw new UnsupportedOperationException();
    }

    public void setFlippingSupported(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
