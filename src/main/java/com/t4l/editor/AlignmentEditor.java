package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;

public class AlignmentEditor extends Editor {
    public AlignmentEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }
}
