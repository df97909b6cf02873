package com.t4l.editor;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.animation.VisualAnimationMember;
import java.awt.Font;
import java.awt.Insets;

public class AnimationMemberEditor extends Editor {
    protected AnimationMemberEditor() {
    }

    public Insets normalInsets;

    public Font preferedFont;

    public AnimationMemberEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }

    public VisualAnimationMember getAnimation() {
        throw new UnsupportedOperationException();
    }

    public DocumentManager getDocumentManager() {
        throw new UnsupportedOperationException();
    }

    public void setAnimationSettings(DocumentEditor p0, boolean p1, boolean p2, boolean p3) {
        throw new UnsupportedOperationException();
    }
}
