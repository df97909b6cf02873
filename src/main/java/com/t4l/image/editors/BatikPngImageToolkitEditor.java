package com.t4l.image.editors;

public class BatikPngImageToolkitEditor {
    public static void setTransparencyOption(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
