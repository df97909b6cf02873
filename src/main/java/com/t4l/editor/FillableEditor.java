package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import java.awt.Insets;
import java.awt.Paint;

public class FillableEditor {
    protected FillableEditor() {
    }

    public static Insets normalInsets;

    public FillableEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getLeadFillable() {
        throw new UnsupportedOperationException();
    }

    public Paint getPaint() {
        throw new UnsupportedOperationException();
    }

    public SelectionModel getSelectionModel() {
        throw new UnsupportedOperationException();
    }

    public boolean isEditingTextBox() {
        throw new UnsupportedOperationException();
    }

    public boolean isFillActive() {
        throw new UnsupportedOperationException();
    }

    public void setFill(Paint p0, Object p1) {
        throw new UnsupportedOperationException();
    }
}
