package com.t4l.visual.controls;

import com.t4l.visual.VisualMember;
import java.awt.Point;

public class VisualComponentControls {
    public boolean drop(Object[] p0, VisualMember[] p1, Point p2) {
        throw new UnsupportedOperationException();
    }
}
