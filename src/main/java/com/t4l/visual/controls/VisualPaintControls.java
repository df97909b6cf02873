package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.swing.VisualCanvasPanel;

public class VisualPaintControls extends VisualComponentControls {
    protected VisualPaintControls() {
    }

    public boolean active;

    public boolean enabled;

    public VisualCanvasPanel vcp;

    public VisualPaintControls(VisualCanvasPanel p0, DocumentEditor p1) {
        throw new UnsupportedOperationException();
    }

    public void setActive(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
