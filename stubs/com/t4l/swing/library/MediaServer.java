// Stand-in for the school media server of the library and theme chooser, which this machine
// does not have: it has been looked for and is not available.
package com.t4l.swing.library;

import java.net.URL;
import java.util.Vector;

public class MediaServer {
	public static boolean isTested() {
		return true;
	}

	public static boolean isAvailable() {
		return false;
	}

	public static String getThemesBase() {
		throw new IllegalStateException("No media server is available");
	}

	/** No entries. */
	public static Vector parseURL(URL url, Object regCode) {
		return new Vector();
	}
}
