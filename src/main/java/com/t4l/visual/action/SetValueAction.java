package com.t4l.visual.action;

import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import java.awt.Color;

public class SetValueAction extends com.t4l.action.Action {
    public SetValueAction(DocumentEditor p0, Object[] p1, String p2, java.lang.Float p3, Object p4) {
        throw new UnsupportedOperationException();
    }

    public SetValueAction(DocumentEditor p0, Object[] p1, String p2, Color p3, Object p4) {
        throw new UnsupportedOperationException();
    }

    public void addActionHook(Object p0) throws LockedException {
        throw new UnsupportedOperationException();
    }

    public void setSelectionAfterAction(Object[] p0) {
        throw new UnsupportedOperationException();
    }

    public void setTransparent(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
