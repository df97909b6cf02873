package com.t4l.html;

import com.t4l.swing.FeedbackMonitor;
import java.net.URL;

public class AbstractHTMLWriter {
    public URL getIndexURL() {
        throw new UnsupportedOperationException();
    }

    public boolean isWriting() {
        throw new UnsupportedOperationException();
    }

    public boolean reportNonFatalErrors() {
        throw new UnsupportedOperationException();
    }

    public boolean write(HTMLExporter[] p0, FeedbackMonitor p1) {
        throw new UnsupportedOperationException();
    }
}
