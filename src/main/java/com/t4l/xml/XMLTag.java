package com.t4l.xml;

public class XMLTag {
    public String getName() {
        throw new UnsupportedOperationException();
    }

    public XMLTag getTag(String p0) {
        throw new UnsupportedOperationException();
    }

    public XMLTag getTag(int p0) {
        throw new UnsupportedOperationException();
    }

    public int getTagCount() {
        throw new UnsupportedOperationException();
    }

    public String getValue() {
        throw new UnsupportedOperationException();
    }
}
