package com.t4l.awt;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class AffineTransformUtils {
	/** The transform that maps one rectangle onto another (scale, then translate). */
	public static AffineTransform createTransform(Rectangle2D from, Rectangle2D to) {
		AffineTransform t = new AffineTransform();
		t.translate(to.getX(), to.getY());
		t.scale(from.getWidth() == 0 ? 1 : to.getWidth() / from.getWidth(),
				from.getHeight() == 0 ? 1 : to.getHeight() / from.getHeight());
		t.translate(-from.getX(), -from.getY());
		return t;
	}
}
