package com.t4l.html;

import javax.swing.JFrame;

public class WebDavHTMLWriter extends AbstractHTMLWriter {
    public WebDavHTMLWriter(JFrame p0) {
        throw new UnsupportedOperationException();
    }
}
