package com.t4l.visual;

import java.awt.Image;
import java.io.File;

public class VisualPackageImageToolkit {
    public VisualPackageImageToolkit() {
        throw new UnsupportedOperationException();
    }

    public Image createImage(File p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getLastDocumentRoot() {
        throw new UnsupportedOperationException();
    }
}
