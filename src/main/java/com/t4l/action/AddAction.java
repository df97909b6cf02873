package com.t4l.action;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;

public class AddAction extends com.t4l.action.Action {
    public AddAction(DocumentEditor p0, VisualCanvasGroup p1, VisualCanvas[] p2, int p3, boolean p4, int p5) throws LockedException {
        throw new UnsupportedOperationException();
    }

    public AddAction(DocumentEditor p0, VisualCanvasGroup p1, VisualCanvas p2, int p3, boolean p4, int p5) throws LockedException {
        throw new UnsupportedOperationException();
    }

    public AddAction(DocumentEditor p0, VisualNetcastChannel p1, VisualNetcastEpisode p2, int p3, boolean p4, int p5) {
        throw new UnsupportedOperationException();
    }

    public void addActionHook(Runnable p0) {
        throw new UnsupportedOperationException();
    }

    public void doAction() {
        throw new UnsupportedOperationException();
    }
}
