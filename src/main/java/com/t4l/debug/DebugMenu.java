package com.t4l.debug;

import javax.swing.JMenuBar;

public class DebugMenu {
    public DebugMenu(JMenuBar p0) {
        throw new UnsupportedOperationException();
    }
}
