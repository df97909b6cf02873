package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import java.awt.Font;
import java.awt.Insets;

public class NetcastEditor extends Editor {
    protected NetcastEditor() {
    }

    public static Insets normalInsets;

    public static Font preferedFont;

    public static boolean usingMac;

    public NetcastEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }
}
