package com.t4l.wb;

import java.io.File;
import java.net.URL;

public class ZipIO {
    public static final String ZIPPED_SUFFIX = "ZIPPED_SUFFIX";

    public static URL createZipFile(String p0, File[] p1, Object /*?*/ p2, boolean p3) {
        throw new UnsupportedOperationException();
    }
}
