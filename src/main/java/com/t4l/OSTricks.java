package com.t4l;

import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

/**
 * Facts about the operating system, and opening web addresses in the system browser.
 */
public class OSTricks {
	public static final int OS_OTHER = 0;
	public static final int OS_WINDOWS = 1;
	public static final int OS_MAC_OSX = 3;

	static final String osName = System.getProperty("os.name").toLowerCase();

	public static boolean usingMac = osName.indexOf("mac") != -1;

	public static boolean usingWindows = osName.indexOf("windows") != -1;

	/** One of OS_WINDOWS, OS_MAC_OSX or OS_OTHER. */
	public static int getOS() {
		if (usingWindows)
			return OS_WINDOWS;
		if (usingMac)
			return OS_MAC_OSX;
		return OS_OTHER;
	}

	/**
	 * Opens the address in the system browser, or else hands it to the system's opener.
	 * @return false if it could not be opened
	 */
	public static boolean openURL(URL url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(url.toURI());
				return true;
			}
			new ProcessBuilder(usingMac ? "open" : "xdg-open", url.toString()).inheritIO().start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void openURL(String address) {
		try {
			if (!openURL(URI.create(address).toURL()))
				System.err.println("Couldn't open URL: " + address);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
