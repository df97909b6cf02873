package com.t4l.debug;

public class BuildInfo {
    public static Object /*type?*/ buildNumber;
}
