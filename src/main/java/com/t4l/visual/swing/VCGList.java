package com.t4l.visual.swing;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualCanvasGroup;
import javax.swing.ListModel;

public class VCGList {
    protected VCGList() {
    }

    public VCGList(ApplicationFrame p0, VisualCanvasGroup p1) {
        throw new UnsupportedOperationException();
    }

    public ListModel getModel() {
        throw new UnsupportedOperationException();
    }

    public boolean isDeletable() {
        throw new UnsupportedOperationException();
    }
}
