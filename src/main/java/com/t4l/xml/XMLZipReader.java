package com.t4l.xml;

import java.net.URL;
import java.util.Hashtable;

public class XMLZipReader {
    public Hashtable resourceMap;

    public XMLZipReader(URL p0, long p1, Object /*?*/ p2, String[] p3, Object /*?*/ p4) {
        throw new UnsupportedOperationException();
    }

    public XMLTag getMainTag() {
        throw new UnsupportedOperationException();
    }

    public void read() {
        throw new UnsupportedOperationException();
    }
}
