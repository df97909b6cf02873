package com.t4l.swing;

import java.awt.Color;
import java.awt.Paint;

/** A colour well that holds a paint; a paint other than a colour is shown by its average colour. */
public class PaintWell extends ColorWell {
	Paint paint;

	/** @param editable whether a click opens the colour chooser */
	public PaintWell(Color color, boolean editable) {
		super(color);
		this.editable = editable;
		paint = color;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint p) {
		paint = p;
		super.setColor(p instanceof Color ? (Color) p : null);
	}

	public void setColor(Color c) {
		paint = c;
		super.setColor(c);
	}
}
