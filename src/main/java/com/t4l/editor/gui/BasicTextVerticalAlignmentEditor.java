package com.t4l.editor.gui;

import com.t4l.doc.swing.ApplicationFrame;
import java.awt.Component;

public class BasicTextVerticalAlignmentEditor {
    public BasicTextVerticalAlignmentEditor(ApplicationFrame p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public Component getPanel() {
        throw new UnsupportedOperationException();
    }

    public void updatePanel() {
        throw new UnsupportedOperationException();
    }
}
