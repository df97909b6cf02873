package com.t4l.editor.gui;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.visual.controls.VisualTransformControls;

public class BasicFlipEditor extends Editor {
    protected BasicFlipEditor() {
    }

    public BasicFlipEditor(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }

    public VisualTransformControls getVisualTransformControls() {
        throw new UnsupportedOperationException();
    }
}
