package com.t4l.awt;

public interface Repaintable {
    void repaint(Object[] p0);
}
