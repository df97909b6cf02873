package com.t4l.xml;

import com.t4l.swing.FeedbackMonitor;
import java.io.File;

public class XMLZipWriter {
    public File file;

    public XMLZipWriter(File p0, XMLDocumentWrapper p1) {
        throw new UnsupportedOperationException();
    }

    public void run() {
        throw new UnsupportedOperationException();
    }

    public void setFeedbackMonitor(FeedbackMonitor p0) {
        throw new UnsupportedOperationException();
    }
}
