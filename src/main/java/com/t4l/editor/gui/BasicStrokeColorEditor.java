package com.t4l.editor.gui;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;

public class BasicStrokeColorEditor extends Editor {
    protected BasicStrokeColorEditor() {
    }

    public BasicStrokeColorEditor(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }
}
