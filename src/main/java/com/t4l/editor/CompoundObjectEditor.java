package com.t4l.editor;

public class CompoundObjectEditor extends Editor {
    public CompoundObjectEditor(Editor... p0) {
        throw new UnsupportedOperationException();
    }

    public Editor[] getEditors() {
        throw new UnsupportedOperationException();
    }
}
