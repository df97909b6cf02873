package com.t4l.wb;

import java.io.File;
import java.net.URL;

public class WebDavDocumentWriterOuterFrame {
    public WebDavDocumentWriterOuterFrame(String p0, File p1, Object /*?*/ p2, Object /*?*/ p3, Object /*?*/ p4, Object /*?*/ p5) {
        throw new UnsupportedOperationException();
    }

    public URL getURL() {
        throw new UnsupportedOperationException();
    }
}
