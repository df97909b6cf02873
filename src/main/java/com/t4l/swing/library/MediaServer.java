package com.t4l.swing.library;

import java.net.URL;
import java.util.Vector;

public class MediaServer {
    public static String getThemesBase() {
        throw new UnsupportedOperationException();
    }

    public static boolean isAvailable() {
        throw new UnsupportedOperationException();
    }

    public static boolean isTested() {
        throw new UnsupportedOperationException();
    }

    public static Vector parseURL(URL p0, Object /*?*/ p1) {
        throw new UnsupportedOperationException();
    }
}
