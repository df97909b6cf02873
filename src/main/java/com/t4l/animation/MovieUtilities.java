package com.t4l.animation;

import com.t4l.qt.QTMiddleMan;

/**
 * Movies need a movie back end (QuickTime). Where there is none, no movie type is available.
 */
public class MovieUtilities {
	static boolean available = false;

	public static void initialize() {
		available = QTMiddleMan.isQTJavaWorking();
		if (!available)
			System.out.println("MovieUtilities: no movie back end; movies are not available.");
	}

	/** Whether movies of this type (such as "mov") can be read and written. */
	public static boolean isAvailable(String type) {
		return available;
	}
}
