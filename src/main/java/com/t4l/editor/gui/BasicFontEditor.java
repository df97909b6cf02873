package com.t4l.editor.gui;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import java.awt.Component;
import java.util.Locale;

public class BasicFontEditor extends Editor {
    protected BasicFontEditor() {
    }

    public BasicFontEditor(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }

    public DocumentEditor getDocumentEditor() {
        throw new UnsupportedOperationException();
    }

    public Component getPanel() {
        throw new UnsupportedOperationException();
    }

    public void setShowStyle(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void updateLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }

    public void updatePanel() {
        throw new UnsupportedOperationException();
    }
}
