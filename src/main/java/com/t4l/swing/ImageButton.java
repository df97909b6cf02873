package com.t4l.swing;

public class ImageButton {
    public Object /*type?*/ getClientProperty(String p0) {
        throw new UnsupportedOperationException();
    }
}
