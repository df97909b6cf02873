package com.t4l.image;

/** SVG drawings; pages are not exported as SVG, so no list of formats holds one. */
public class SVGImageToolkit extends ImageToolkit {
	public SVGImageToolkit() {
		super("SVG", "svg");
	}
}
