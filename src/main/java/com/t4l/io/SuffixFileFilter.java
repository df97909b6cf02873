package com.t4l.io;

import java.io.File;
import java.io.FilenameFilter;

public class SuffixFileFilter implements FilenameFilter {
    public SuffixFileFilter(String[] p0) {
        throw new UnsupportedOperationException();
    }

    public SuffixFileFilter(String[] p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public boolean accept(File p0) {
        throw new UnsupportedOperationException();
    }

    public boolean accept(File p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsExtension(String p0) {
        throw new UnsupportedOperationException();
    }
}
