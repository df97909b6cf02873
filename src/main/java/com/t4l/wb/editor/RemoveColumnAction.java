package com.t4l.wb.editor;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualTable;

public class RemoveColumnAction extends com.t4l.action.Action {
    public RemoveColumnAction(DocumentEditor p0, VisualTable p1, int p2) {
        throw new UnsupportedOperationException();
    }
}
