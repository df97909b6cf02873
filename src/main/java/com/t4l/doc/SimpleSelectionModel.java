package com.t4l.doc;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.swing.VisualCanvasPanel;
import java.awt.Component;
import java.util.Vector;
import javax.swing.tree.TreePath;

public class SimpleSelectionModel extends SelectionModel {
    public VisualCanvasPanel canvasPanel;

    public SimpleSelectionModel() {
        throw new UnsupportedOperationException();
    }

    public SimpleSelectionModel(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    protected void addNonNullSelections(Vector<Object> p0, Component p1, TreePath[] p2, VisualCanvas p3, VisualCanvasGroup p4) {
        throw new UnsupportedOperationException();
    }

    public void addObjects(Object[] p0) {
        throw new UnsupportedOperationException();
    }
}
