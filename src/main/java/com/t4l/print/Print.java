package com.t4l.print;

import com.t4l.awt.Paintable;
import com.t4l.doc.swing.ApplicationFrame;

public class Print {
    public static void printPaintable(ApplicationFrame p0, Paintable[] p1, boolean p2, boolean p3) {
        throw new UnsupportedOperationException();
    }
}
