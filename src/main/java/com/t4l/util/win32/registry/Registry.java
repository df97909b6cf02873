package com.t4l.util.win32.registry;

public class Registry {
    public static final Object /*type?*/ PATH_T4L = new Object();

    public static final Object /*type?*/ VALUE_REGCODE = new Object();

    public static String getAppValue(String p0, int p1, Object /*?*/ p2) {
        throw new UnsupportedOperationException();
    }

    public static String[] getSubkeys(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }
}
