package com.t4l.visual.controls;

import com.t4l.visual.VisualMember;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;
import java.awt.Point;

public class VisualTableControls {
    public static VisualTableControls get(DroppableVisualCanvasPanel p0) {
        throw new UnsupportedOperationException();
    }

    public boolean drop(Object[] p0, VisualMember[] p1, Point p2) {
        throw new UnsupportedOperationException();
    }
}
