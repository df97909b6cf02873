package com.t4l.wb.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.Editor;

public class WBAltTagEditor extends Editor {
    public WBAltTagEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }
}
