package com.t4l.print;

import com.t4l.awt.Paintable;
import com.t4l.doc.swing.ApplicationFrame;

public class PrintPageDialog {
    public static final String PRINT_KEY = "PRINT_KEY";

    public PrintPageDialog(ApplicationFrame p0, Paintable[] p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public void setVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
