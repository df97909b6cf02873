package com.t4l.io;

public class ITunesUtilities {
    public static void initialize() {
        throw new UnsupportedOperationException();
    }

    public static boolean isITunesAvailable() {
        throw new UnsupportedOperationException();
    }
}
