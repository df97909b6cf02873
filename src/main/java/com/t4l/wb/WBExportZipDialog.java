package com.t4l.wb;

import java.io.File;

public class WBExportZipDialog {
    public Object /*type?*/ creationString;

    public WBExportZipDialog(WebBlenderFrame p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public File getFolder() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getPassword() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getSubfolder() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getUser() {
        throw new UnsupportedOperationException();
    }

    public boolean isCancelled() {
        throw new UnsupportedOperationException();
    }

    public boolean isUpload() {
        throw new UnsupportedOperationException();
    }

    public void showDialog(WebBlenderFrame p0, Object /*?*/ p1) {
        throw new UnsupportedOperationException();
    }
}
