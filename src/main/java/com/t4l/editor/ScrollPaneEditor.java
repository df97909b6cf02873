package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import java.awt.Font;
import java.awt.Insets;

public class ScrollPaneEditor extends Editor {
    protected ScrollPaneEditor() {
    }

    public static Insets indentInsets;

    public static Font preferedFont;

    public ScrollPaneEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isVerticalScrollBarVisible() {
        throw new UnsupportedOperationException();
    }

    public void setVerticalScrollBarVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
