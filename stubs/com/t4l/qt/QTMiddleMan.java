// Stand-in for the QuickTime for Java bridge, which this machine does not have: QuickTime is never
// working here.
package com.t4l.qt;

public class QTMiddleMan {
	public static boolean isQTJavaWorking() {
		return false;
	}
}
