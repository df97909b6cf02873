package com.t4l.swing;

import javax.swing.JFrame;

public class CustomInputDialog {
    public CustomInputDialog(JFrame p0, String p1, String p2, String p3) {
        throw new UnsupportedOperationException();
    }

    public int getReturnVal() {
        throw new UnsupportedOperationException();
    }

    public String getText() {
        throw new UnsupportedOperationException();
    }
}
