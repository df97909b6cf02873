package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.swing.DisplaysPanels;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Paint;

public class StrokeEditor extends Editor {
    protected StrokeEditor() {
    }

    public static Insets indentInsets;

    public static Insets normalInsets;

    public static Font preferedFont;

    public StrokeEditor(SelectionModel p0, DocumentManager p1, DisplaysPanels p2) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }

    public void extractStroke() {
        throw new UnsupportedOperationException();
    }

    public Paint getStrokePaint() {
        throw new UnsupportedOperationException();
    }

    public float getStrokeWidth() {
        throw new UnsupportedOperationException();
    }

    public boolean isStrokeActive() {
        throw new UnsupportedOperationException();
    }

    public void setStrokeActive(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setStrokePaint(Color p0) {
        throw new UnsupportedOperationException();
    }

    public void setStrokeWidth(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }
}
