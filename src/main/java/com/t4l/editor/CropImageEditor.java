package com.t4l.editor;

import com.t4l.doc.swing.ApplicationFrame;
import java.awt.Insets;

public class CropImageEditor extends Editor {
    protected CropImageEditor() {
    }

    public static Insets normalInsets;

    public static Object /*type?*/ preferedFont;

    public static boolean usingMac;

    public CropImageEditor(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }

    public boolean hasCropping() {
        throw new UnsupportedOperationException();
    }

    public boolean isCropping() {
        throw new UnsupportedOperationException();
    }

    public void setCropping(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setCropping(Object /*?*/ p0, Object /*?*/ p1) {
        throw new UnsupportedOperationException();
    }

    public void setDefaultCropping() {
        throw new UnsupportedOperationException();
    }
}
