package com.t4l.border;

import java.awt.Color;
import javax.swing.border.AbstractBorder;

public class RoundedBorder extends AbstractBorder {
    public Color frame;

    public RoundedBorder(Color p0) {
        throw new UnsupportedOperationException();
    }

    public RoundedBorder(Color p0, Object /*?*/ p1, Color p2, int p3) {
        throw new UnsupportedOperationException();
    }
}
