package com.t4l.awt.action;

import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;
import java.awt.Paint;

public class SetFillAction extends com.t4l.action.Action {
    public SetFillAction(DocumentEditor p0, VectorSelectableNode[] p1, Paint p2, Object p3) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getSelectionBeforeAction() {
        throw new UnsupportedOperationException();
    }

    public void setSelectionAfterAction(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }
}
