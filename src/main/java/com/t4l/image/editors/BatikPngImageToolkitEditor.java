package com.t4l.image.editors;

/**
 * Options for writing PNG images.
 */
public class BatikPngImageToolkitEditor {
	/** whether PNG export offers a transparent background */
	static boolean transparencyOption = true;

	public static void setTransparencyOption(boolean b) {
		transparencyOption = b;
	}
}
