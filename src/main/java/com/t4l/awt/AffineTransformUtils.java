package com.t4l.awt;

import java.awt.geom.Rectangle2D;

public class AffineTransformUtils {
    public static Object /*type?*/ createTransform(Rectangle2D p0, Rectangle2D p1) {
        throw new UnsupportedOperationException();
    }
}
