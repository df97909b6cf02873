package com.t4l.i18n;

import com.t4l.util.Strings;
import javax.swing.JCheckBoxMenuItem;

public class LocalizedCheckBoxMenuItem extends JCheckBoxMenuItem {
    public LocalizedCheckBoxMenuItem(Strings p0, String p1) {
        throw new UnsupportedOperationException();
    }
}
