package com.t4l.swing;

import javax.swing.AbstractAction;
import javax.swing.JToolBar;

public class Toolbar extends JToolBar {
    public Toolbar() {
        throw new UnsupportedOperationException();
    }

    public void setEnabled(AbstractAction p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void setLargeIcon(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setTextVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
