package com.t4l.html;

import javax.swing.JFrame;

public class FileHTMLWriter extends AbstractHTMLWriter {
    public FileHTMLWriter(JFrame p0) {
        throw new UnsupportedOperationException();
    }
}
