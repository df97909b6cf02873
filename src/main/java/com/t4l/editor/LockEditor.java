package com.t4l.editor;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import java.awt.Insets;

public class LockEditor extends Editor {
    protected LockEditor() {
    }

    public static Insets normalInsets;

    public LockEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }

    public DocumentEditor getDocumentEditor() {
        throw new UnsupportedOperationException();
    }
}
