package com.t4l.wb.editor;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualTable;

public class SplitCellsAction extends com.t4l.action.Action {
    public SplitCellsAction(DocumentEditor p0, VisualTable p1, boolean p2) {
        throw new UnsupportedOperationException();
    }
}
