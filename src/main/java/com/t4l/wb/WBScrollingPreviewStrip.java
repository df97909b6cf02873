package com.t4l.wb;

import com.t4l.visual.VisualCanvasGroup;
import javax.swing.JComponent;

public class WBScrollingPreviewStrip extends JComponent {
    public WBScrollingPreviewStrip(WebBlenderFrame p0, VisualCanvasGroup p1) {
        throw new UnsupportedOperationException();
    }

    public void setDeletable(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
