package com.t4l.editor;

import com.t4l.doc.SelectionModel;
import com.t4l.util.Strings;
import com.t4l.visual.VisualComponent;
import java.awt.Font;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.util.Locale;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class Editor {
    protected Editor() {
    }

    public static Insets indentInsets;

    public static Insets normalInsets;

    public static Font preferedFont;

    public static boolean usingMac;

    public Editor(SelectionModel p0) {
        throw new UnsupportedOperationException();
    }

    public static void displayEditor(String p0) {
        throw new UnsupportedOperationException();
    }

    public static void setFont(JPanel p0, Object /*?*/ p1, Object /*?*/ p2) {
        throw new UnsupportedOperationException();
    }

    public SelectionModel getSelectionModel() {
        throw new UnsupportedOperationException();
    }

    public JMenuItem makeMenuItem(String p0, Object /*?*/ p1, boolean p2, Strings p3, String p4) {
        throw new UnsupportedOperationException();
    }

    public void select(Object[] p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void setEventKey(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public boolean shouldShow() {
        throw new UnsupportedOperationException();
    }

    public void updateContextualMenu(JPopupMenu p0, VisualComponent p1, Point2D p2) {
        throw new UnsupportedOperationException();
    }

    public void updateEditorLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }
}
