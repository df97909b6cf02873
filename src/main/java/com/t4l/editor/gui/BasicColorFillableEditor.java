package com.t4l.editor.gui;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.swing.ColorWell;
import java.awt.Component;
import java.awt.Paint;
import java.util.Locale;

public class BasicColorFillableEditor extends Editor {
    protected BasicColorFillableEditor() {
    }

    public BasicColorFillableEditor(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }

    public boolean chooseTexturePaintFile(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public ColorWell[] getColorWells() {
        throw new UnsupportedOperationException();
    }

    public Object[] getFillables() {
        throw new UnsupportedOperationException();
    }

    public Component getPanel() {
        throw new UnsupportedOperationException();
    }

    public void setFill(Paint p0, Object p1) {
        throw new UnsupportedOperationException();
    }

    public boolean setFillActive(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void updateLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }

    public void updatePanel() {
        throw new UnsupportedOperationException();
    }
}
