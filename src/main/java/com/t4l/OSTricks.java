package com.t4l;

import java.net.URL;

public class OSTricks {
    public static boolean usingMac;

    public static boolean usingWindows;

    public static int getOS() {
        throw new UnsupportedOperationException();
    }

    public static boolean openURL(URL p0) {
        throw new UnsupportedOperationException();
    }

    public static void openURL(String p0) {
        throw new UnsupportedOperationException();
    }
}
