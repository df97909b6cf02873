package com.t4l.action;

import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTable;
import java.io.File;

public class Action {
    protected Action() {
    }

    public Action(DocumentEditor p0, Object[] p1) {
        throw new UnsupportedOperationException();
    }

    public Action(DocumentEditor p0, Object[] p1, Object[] p2, Object[] p3) {
        throw new UnsupportedOperationException();
    }

    public Object[] getChangedObjects() {
        throw new UnsupportedOperationException();
    }

    public Object[] getChangedObjects(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public VectorSelectableNode getDocumentRoot() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ readObject(File p0) {
        throw new UnsupportedOperationException();
    }

    public void setSelectionAfterAction(VisualMember[] p0) {
        throw new UnsupportedOperationException();
    }

    public File writeObject(VisualTable p0) {
        throw new UnsupportedOperationException();
    }
}
