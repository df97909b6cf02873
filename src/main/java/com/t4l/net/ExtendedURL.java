package com.t4l.net;

import java.net.URL;

public class ExtendedURL {
    public Object /*type?*/ get(String p0) {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public URL getURL() {
        throw new UnsupportedOperationException();
    }
}
