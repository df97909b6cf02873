package com.t4l.visual.action;

import com.t4l.doc.DocumentEditor;
import com.t4l.tree.SelectableTreeNode;
import com.t4l.tree.VectorSelectableNode;

public class AddToMultipleAction extends com.t4l.action.Action {
    public AddToMultipleAction(DocumentEditor p0, VectorSelectableNode[] p1, SelectableTreeNode[] p2, int p3, boolean p4, int p5) {
        throw new UnsupportedOperationException();
    }

    public void setSelectionAfterAction(Object[] p0) {
        throw new UnsupportedOperationException();
    }
}
