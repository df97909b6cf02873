package com.t4l.wb.editor;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualTable;

public class RemoveRowAction extends com.t4l.action.Action {
    public RemoveRowAction(DocumentEditor p0, VisualTable p1, int p2) {
        throw new UnsupportedOperationException();
    }
}
