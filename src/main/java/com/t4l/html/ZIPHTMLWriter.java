package com.t4l.html;

import javax.swing.JFrame;

public class ZIPHTMLWriter extends AbstractHTMLWriter {
    public ZIPHTMLWriter(JFrame p0) {
        throw new UnsupportedOperationException();
    }
}
