package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;

public class NameEditor extends Editor {
    protected NameEditor() {
    }

    public NameEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }

    public void changeName() {
        throw new UnsupportedOperationException();
    }

    public void setDialogMessage(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setDialogTitle(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setMenuString(String p0) {
        throw new UnsupportedOperationException();
    }
}
