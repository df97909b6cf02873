package com.t4l.editor;

import com.t4l.doc.swing.ApplicationFrame;
import java.awt.Insets;

public class RotatableEditor extends Editor {
    protected RotatableEditor() {
    }

    public static Insets normalInsets;

    public static Object /*type?*/ preferedFont;

    public RotatableEditor(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }

    public double getRotation() {
        throw new UnsupportedOperationException();
    }

    public void rotate(String p0) {
        throw new UnsupportedOperationException();
    }

    public void rotateClockwise() {
        throw new UnsupportedOperationException();
    }

    public void rotateCounterClockwise() {
        throw new UnsupportedOperationException();
    }

    public void setRotation(int p0) {
        throw new UnsupportedOperationException();
    }
}
