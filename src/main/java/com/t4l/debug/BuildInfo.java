package com.t4l.debug;

public class BuildInfo {
	/** the build number shown after the version, as in "2.0.1" */
	public static String buildNumber = "1";
}
