package com.t4l.visual.action;

import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualMember;

public class FlipAction extends com.t4l.action.Action {
    public FlipAction(DocumentEditor p0, VisualMember[] p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getSelectionBeforeAction() throws LockedException {
        throw new UnsupportedOperationException();
    }

    public void setSelectionAfterAction(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }
}
