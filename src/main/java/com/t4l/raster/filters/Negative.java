package com.t4l.raster.filters;

/** Inverts the colours and keeps the transparency. */
public class Negative extends ImageFilter {
	public Negative() {
	}

	protected void filter(int[] argb, int w, int h) {
		for (int a = 0; a < argb.length; a++)
			argb[a] ^= 0x00ffffff;
	}
}
