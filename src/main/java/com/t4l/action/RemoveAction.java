package com.t4l.action;

import com.t4l.doc.DocumentEditor;

public class RemoveAction extends com.t4l.action.Action {
    public RemoveAction(DocumentEditor p0, Object[] p1) {
        throw new UnsupportedOperationException();
    }
}
