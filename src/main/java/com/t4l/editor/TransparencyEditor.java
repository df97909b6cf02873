package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import java.awt.Insets;

public class TransparencyEditor {
    protected TransparencyEditor() {
    }

    public static Insets normalInsets;

    public TransparencyEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }
}
