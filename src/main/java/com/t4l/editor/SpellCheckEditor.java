package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.VisualComponent;
import java.awt.geom.Point2D;
import javax.swing.JPopupMenu;

public class SpellCheckEditor extends Editor {
    public SpellCheckEditor(SelectionModel p0, DocumentManager p1, boolean p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public void updateContextualMenuSuggestions(JPopupMenu p0, VisualComponent p1, Point2D p2) {
        throw new UnsupportedOperationException();
    }
}
