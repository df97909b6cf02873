package com.t4l.i18n;

import com.t4l.util.Strings;
import javax.swing.JLabel;

public class LocalizedLabel extends JLabel {
    public LocalizedLabel(Strings p0, String p1) {
        throw new UnsupportedOperationException();
    }
}
