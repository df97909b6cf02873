package com.t4l.visual;

public class VisualBox {
    public VisualBox(java.awt.geom.Rectangle2D.Float p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void setStrokeActive(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
