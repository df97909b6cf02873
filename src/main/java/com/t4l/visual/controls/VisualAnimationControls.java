package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;

public class VisualAnimationControls extends VisualComponentControls {
    public VisualAnimationControls(DroppableVisualCanvasPanel p0, DocumentEditor p1) {
        throw new UnsupportedOperationException();
    }
}
