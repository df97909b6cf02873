package com.t4l.i18n;

import com.t4l.util.Strings;
import java.util.Locale;
import javax.swing.JMenuItem;

public class LocalizedMenuItem extends JMenuItem {
    public LocalizedMenuItem(Strings p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public LocalizedMenuItem(javax.swing.Action p0, Strings p1, String p2) {
        throw new UnsupportedOperationException();
    }

    public String getKey() {
        throw new UnsupportedOperationException();
    }

    public void setKey(String p0) {
        throw new UnsupportedOperationException();
    }

    public void updateLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }
}
