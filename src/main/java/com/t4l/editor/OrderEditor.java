package com.t4l.editor;

import com.t4l.doc.swing.ApplicationFrame;

public class OrderEditor extends Editor {
    public OrderEditor(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }
}
