package com.t4l.editor.gui;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;

public class BasicTextAlignmentEditor extends Editor {
    protected BasicTextAlignmentEditor() {
    }

    public BasicTextAlignmentEditor(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }
}
