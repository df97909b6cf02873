/*
 * Copies OSTricks.usingMac once, when this class initializes; later changes there are not seen
 * here.
 */
package com.t4l;

public class Misc {
	public static boolean usingMac = OSTricks.usingMac;
}
