package com.t4l.debug;

import javax.swing.event.ChangeListener;

public class Debugger {
    public static final Object /*type?*/ CLIPBOARD_MASK = new Object();

    public static final Object /*type?*/ DEBUG_MASK = new Object();

    public static final Object /*type?*/ SELECTION_MASK = new Object();

    public static void addChangeListener(ChangeListener p0) {
        throw new UnsupportedOperationException();
    }

    public static boolean getMask(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public static boolean isDebugging() {
        throw new UnsupportedOperationException();
    }

    public static void setDebugging(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
