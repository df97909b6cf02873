package com.t4l.io;

import java.io.File;
import java.io.FilenameFilter;

public class CombinedFilenameFilter implements FilenameFilter {
    public CombinedFilenameFilter(FilenameFilter p0, FilenameFilter p1, String p2) {
        throw new UnsupportedOperationException();
    }

    public CombinedFilenameFilter(FilenameFilter p0, FilenameFilter p1, FilenameFilter p2, String p3) {
        throw new UnsupportedOperationException();
    }

    public CombinedFilenameFilter(FilenameFilter p0, FilenameFilter p1, FilenameFilter p2, FilenameFilter p3, String p4) {
        throw new UnsupportedOperationException();
    }

    public boolean accept(File p0, String p1) {
        throw new UnsupportedOperationException();
    }
}
