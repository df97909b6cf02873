package com.t4l.io;

public class IPhotoUtilities {
    public static void initialize() {
        throw new UnsupportedOperationException();
    }

    public static boolean isIPhotoAvailable() {
        throw new UnsupportedOperationException();
    }
}
