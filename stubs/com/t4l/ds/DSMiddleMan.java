// Stand-in for the DirectShow (Windows media) bridge, which this machine does not have: DirectShow
// is never working here.
package com.t4l.ds;

public class DSMiddleMan {
	public static boolean isDSJavaWorking() {
		return false;
	}
}
