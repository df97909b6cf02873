package com.t4l.raster.filters;

import java.awt.image.BufferedImage;

/** Changes the pixels of an image, for example when a member is drawn with an image mode. */
public abstract class ImageFilter {
	/** A filtered copy of the image, in TYPE_INT_ARGB; the source is left as it is. */
	public BufferedImage filter(BufferedImage src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] argb = src.getRGB(0, 0, w, h, null, 0, w);
		filter(argb, w, h);
		BufferedImage dest = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		dest.setRGB(0, 0, w, h, argb, 0, w);
		return dest;
	}

	/** Filters the ARGB pixels, w by h, in place. */
	protected abstract void filter(int[] argb, int w, int h);
}
