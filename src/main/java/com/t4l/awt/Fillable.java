package com.t4l.awt;

import java.awt.Paint;

/** An object painted with a fill (a Color, GradientPaint or TexturePaint) that can be turned off. */
public interface Fillable {
	Paint getFill();

	void setFill(Paint fill);

	boolean isFillActive();

	void setFillActive(boolean b);
}
