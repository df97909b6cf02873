// Stand-in for the iTunes library reader: there is no iTunes on this machine.
package com.t4l.io;

public class ITunesUtilities {
	public static boolean isITunesAvailable() {
		return false;
	}

	public static void initialize() {
	}
}
