// Stand-in for the iPhoto library reader: there is no iPhoto on this machine.
package com.t4l.io;

public class IPhotoUtilities {
	public static boolean isIPhotoAvailable() {
		return false;
	}

	public static void initialize() {
	}
}
