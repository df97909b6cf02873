package com.t4l.visual.swing;

import com.t4l.awt.Guides;
import com.t4l.awt.Repaintable;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualMember;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

public class VisualCanvasPanel extends JComponent {
    public static boolean ADD_MARQUEE_LISTENER;

    public static final int NO_MODE = 1;

    public static final int PLAYBACK_MODE = 2;

    public static final int SHAPE_MODE = 3;

    public void clearGuides() {
        throw new UnsupportedOperationException();
    }

    public TreePath disableCanvasSelection() {
        throw new UnsupportedOperationException();
    }

    public VisualCanvas getCanvas() {
        throw new UnsupportedOperationException();
    }

    public JPanel getContentPanel() {
        throw new UnsupportedOperationException();
    }

    public Guides getGuides() {
        throw new UnsupportedOperationException();
    }

    public int getMode() {
        throw new UnsupportedOperationException();
    }

    public Repaintable getRepaintable() {
        throw new UnsupportedOperationException();
    }

    public SelectionModel getSelectionModel() {
        throw new UnsupportedOperationException();
    }

    public boolean selectAll() {
        throw new UnsupportedOperationException();
    }

    public void setCanvas(VisualCanvas p0) {
        throw new UnsupportedOperationException();
    }

    public void setMode(int p0) {
        throw new UnsupportedOperationException();
    }

    public void setShapeMode(VisualMember p0) {
        throw new UnsupportedOperationException();
    }
}
