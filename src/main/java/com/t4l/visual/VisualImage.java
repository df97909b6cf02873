package com.t4l.visual;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

public class VisualImage extends VisualMember {
    public static Dimension MAX_DIMENSION;

    public VisualImage(BufferedImage p0) {
        throw new UnsupportedOperationException();
    }

    public VisualImage(File p0, Object /*?*/ p1) {
        throw new UnsupportedOperationException();
    }
}
