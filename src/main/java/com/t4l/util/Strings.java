package com.t4l.util;

import java.io.File;
import java.util.Locale;

public class Strings {
    public static Strings getStrings(File p0) {
        throw new UnsupportedOperationException();
    }

    public static Strings getStrings(String p0) {
        throw new UnsupportedOperationException();
    }

    public String get(String p0) {
        throw new UnsupportedOperationException();
    }

    public String get(String p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public String getString(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }
}
