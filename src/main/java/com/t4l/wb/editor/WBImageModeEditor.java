package com.t4l.wb.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.Editor;

public class WBImageModeEditor extends Editor {
    public WBImageModeEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }
}
