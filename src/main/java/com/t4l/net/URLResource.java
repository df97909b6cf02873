package com.t4l.net;

import com.t4l.swing.FeedbackMonitor;
import java.io.File;
import java.net.URL;

public class URLResource {
    final URL url;

    public URLResource(URL url) {
        this.url = url;
    }

    public static File downloadFileFromURL(URL p0, FeedbackMonitor p1) {
        throw new UnsupportedOperationException();
    }

    public URL getURL() {
        return url;
    }
}
