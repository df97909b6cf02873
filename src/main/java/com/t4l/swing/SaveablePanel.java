package com.t4l.swing;

import com.t4l.doc.swing.ApplicationFrame;
import java.awt.Font;
import java.awt.Insets;
import java.util.Locale;
import javax.swing.JPanel;

public class SaveablePanel extends JPanel {
    public Insets normalInsets;

    public Font preferedFont;

    public boolean usingMac;

    public SaveablePanel() {
        throw new UnsupportedOperationException();
    }

    public void showDialog(ApplicationFrame p0, String p1, boolean p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public void updateLinkButtons(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public void updateLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }
}
