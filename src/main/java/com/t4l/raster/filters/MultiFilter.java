package com.t4l.raster.filters;

import java.awt.Color;

/**
 * Lightness, contrast, saturation, hue and sharpness together. Each setting lies in [-1, 1] and 0
 * leaves the image as it is.
 */
public class MultiFilter extends ImageFilter {
	float lightness, contrast, saturate, hue, sharpen;

	public float getLightness() {
		return lightness;
	}

	public void setLightness(float f) {
		lightness = f;
	}

	public float getContrast() {
		return contrast;
	}

	public void setContrast(float f) {
		contrast = f;
	}

	public float getSaturate() {
		return saturate;
	}

	public void setSaturate(float f) {
		saturate = f;
	}

	public float getHue() {
		return hue;
	}

	public void setHue(float f) {
		hue = f;
	}

	public float getSharpen() {
		return sharpen;
	}

	public void setSharpen(float f) {
		sharpen = f;
	}

	/**
	 * Lightness adds up to a full white or black, contrast stretches (up to 4 times) or flattens
	 * the values about the middle grey, saturation scales the HSB saturation (up to twice), hue
	 * turns the colour wheel up to half a turn, and sharpen mixes in (or, below 0, blurs with) the
	 * difference from the four neighbours.
	 */
	protected void filter(int[] argb, int w, int h) {
		float factor = contrast >= 0 ? 1 + 3 * contrast : 1 + contrast;
		float[] hsb = new float[3];
		for (int a = 0; a < argb.length; a++) {
			int p = argb[a];
			int[] c = {(p >> 16) & 255, (p >> 8) & 255, p & 255};
			for (int i = 0; i < 3; i++)
				c[i] = clamp(((c[i] + lightness * 255) - 128) * factor + 128);
			if (saturate != 0 || hue != 0) {
				Color.RGBtoHSB(c[0], c[1], c[2], hsb);
				int rgb = Color.HSBtoRGB(hsb[0] + hue / 2, Math.min(1, hsb[1] * (1 + saturate)), hsb[2]);
				c = new int[] {(rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255};
			}
			argb[a] = (p & 0xff000000) | (c[0] << 16) | (c[1] << 8) | c[2];
		}
		if (sharpen != 0 && w > 2 && h > 2) {
			int[] src = argb.clone();
			for (int y = 1; y < h - 1; y++) {
				for (int x = 1; x < w - 1; x++) {
					int i = y * w + x, p = src[i], q = 0;
					for (int shift = 0; shift < 24; shift += 8) {
						int v = (p >> shift) & 255;
						int n = ((src[i - 1] >> shift) & 255) + ((src[i + 1] >> shift) & 255)
								+ ((src[i - w] >> shift) & 255) + ((src[i + w] >> shift) & 255);
						q |= clamp(v + sharpen * (4 * v - n) / (sharpen > 0 ? 1 : 5)) << shift;
					}
					argb[i] = (p & 0xff000000) | q;
				}
			}
		}
	}

	static int clamp(float f) {
		return Math.max(0, Math.min(255, Math.round(f)));
	}
}
