package com.t4l.swing;

import javax.swing.JTabbedPane;

public class RepaintableTabbedPane extends JTabbedPane {
    public RepaintableTabbedPane() {
        throw new UnsupportedOperationException();
    }
}
