package com.t4l.animation;

public class MovieUtilities {
    public static void initialize() {
        throw new UnsupportedOperationException();
    }

    public static boolean isAvailable(String p0) {
        throw new UnsupportedOperationException();
    }
}
