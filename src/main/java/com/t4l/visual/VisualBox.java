package com.t4l.visual;

import java.awt.geom.Rectangle2D;

/** A rectangle shape (the rectangle tool). */
public class VisualBox extends VisualShape {
	public VisualBox() {
	}

	public VisualBox(Rectangle2D.Float r, boolean fillActive) {
		super(r);
		this.fillActive = fillActive;
	}
}
