package com.t4l.window;

import com.t4l.doc.swing.ApplicationFrame;
import javax.swing.JMenu;

public class WindowMenu {
    public static JMenu createJMenu(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }
}
