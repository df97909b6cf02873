package com.t4l.i18n;

import com.t4l.util.Strings;
import javax.swing.AbstractAction;
import javax.swing.JMenu;

public class LocalizedMenu extends JMenu {
    public LocalizedMenu(Strings p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public LocalizedMenu(AbstractAction p0, Strings p1, String p2) {
        throw new UnsupportedOperationException();
    }
}
