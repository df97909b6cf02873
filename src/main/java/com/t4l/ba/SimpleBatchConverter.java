package com.t4l.ba;

import com.t4l.doc.swing.ApplicationFrame;
import javax.swing.JDialog;

public class SimpleBatchConverter {
    public static JDialog makeDialog(ApplicationFrame p0, String p1, String p2) {
        throw new UnsupportedOperationException();
    }
}
