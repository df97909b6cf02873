package com.t4l.html;

import javax.swing.JFrame;

public class FTPHTMLWriter extends AbstractHTMLWriter {
    public FTPHTMLWriter(JFrame p0) {
        throw new UnsupportedOperationException();
    }
}
