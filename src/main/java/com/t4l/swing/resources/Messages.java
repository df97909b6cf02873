package com.t4l.swing.resources;

public class Messages {
    public static String getString(String p0) {
        throw new UnsupportedOperationException();
    }
}
