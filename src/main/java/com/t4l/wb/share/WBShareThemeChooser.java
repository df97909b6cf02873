package com.t4l.wb.share;

import java.io.File;
import java.net.URL;

public class WBShareThemeChooser {
    public WBShareThemeChooser(File[] p0) {
        throw new UnsupportedOperationException();
    }

    public File getFileToOpen() {
        throw new UnsupportedOperationException();
    }

    public boolean getIncludeTitlePage() {
        throw new UnsupportedOperationException();
    }

    public File[] getSourceList() {
        throw new UnsupportedOperationException();
    }

    public URL getURL() {
        throw new UnsupportedOperationException();
    }

    public int showDialog(WBShareFrame p0) {
        throw new UnsupportedOperationException();
    }
}
