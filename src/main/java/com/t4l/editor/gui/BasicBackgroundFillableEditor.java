package com.t4l.editor.gui;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import java.awt.Component;
import java.awt.Insets;
import java.util.Locale;

public class BasicBackgroundFillableEditor extends Editor {
    protected BasicBackgroundFillableEditor() {
    }

    public Insets indentInsets;

    public BasicBackgroundFillableEditor(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public Component getPanel() {
        throw new UnsupportedOperationException();
    }

    public void updateLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }

    public void updatePanel() {
        throw new UnsupportedOperationException();
    }
}
