package com.t4l.swing;

import com.t4l.doc.swing.ApplicationFrame;
import java.awt.event.ActionListener;
import javax.swing.JDialog;

public class P4LBrowser {
    public static JDialog prepare(ApplicationFrame p0, ActionListener p1) {
        throw new UnsupportedOperationException();
    }
}
