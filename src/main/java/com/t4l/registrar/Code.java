package com.t4l.registrar;

public class Code {
    public static boolean isOldCode(String p0, int p1) {
        throw new UnsupportedOperationException();
    }

    public static boolean isUpgradeCode(String p0) {
        throw new UnsupportedOperationException();
    }

    public static int ordinal(String p0) {
        throw new UnsupportedOperationException();
    }
}
