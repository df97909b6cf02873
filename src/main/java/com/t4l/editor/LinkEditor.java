package com.t4l.editor;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Paint;

public class LinkEditor extends Editor {
    protected LinkEditor() {
    }

    public static Insets normalInsets;

    public static Font preferedFont;

    public static boolean usingMac;

    public LinkEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getDefaultUnderline() {
        throw new UnsupportedOperationException();
    }

    public DocumentEditor getDocumentEditor() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getLeadingSelection() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getLink() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getLinkColor() {
        throw new UnsupportedOperationException();
    }

    public boolean setLink(Object p0, Object p1) {
        throw new UnsupportedOperationException();
    }

    public boolean setLink(Object p0, Object p1, Paint p2, Object /*?*/ p3) {
        throw new UnsupportedOperationException();
    }
}
