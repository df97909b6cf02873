package com.t4l.io;

import java.io.File;

public class FileManager {
    public static File createTempFile(Object /*?*/ p0, String p1, String p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public static void initialize(String p0) {
        throw new UnsupportedOperationException();
    }
}
