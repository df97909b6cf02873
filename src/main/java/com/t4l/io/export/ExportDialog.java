package com.t4l.io.export;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualCanvas;

public class ExportDialog {
    public static void export(ApplicationFrame p0, VisualCanvas p1) {
        throw new UnsupportedOperationException();
    }

    public static void export(ApplicationFrame p0, VisualCanvas[] p1) {
        throw new UnsupportedOperationException();
    }
}
