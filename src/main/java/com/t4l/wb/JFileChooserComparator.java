package com.t4l.wb;

import java.io.File;

public class JFileChooserComparator {
    public JFileChooserComparator(File p0, String p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public String getFolderName(File p0) {
        throw new UnsupportedOperationException();
    }
}
