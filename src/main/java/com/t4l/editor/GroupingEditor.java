package com.t4l.editor;

import com.t4l.awt.Repaintable;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.util.Strings;
import java.awt.Font;
import java.awt.Insets;

public class GroupingEditor extends Editor {
    protected GroupingEditor() {
    }

    public static Insets normalInsets;

    public static Font preferedFont;

    public GroupingEditor(SelectionModel p0, DocumentManager p1, Repaintable p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public void group(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ makeMenuItem(String p0, Object /*?*/ p1, Strings p2, String p3) {
        throw new UnsupportedOperationException();
    }
}
