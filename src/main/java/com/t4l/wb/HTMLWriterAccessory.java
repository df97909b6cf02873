package com.t4l.wb;

import javax.swing.JComponent;

public class HTMLWriterAccessory extends JComponent {
    public HTMLWriterAccessory(WebBlenderFrame p0) {
        throw new UnsupportedOperationException();
    }

    public String getFileName() {
        throw new UnsupportedOperationException();
    }
}
