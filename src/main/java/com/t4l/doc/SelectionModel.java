package com.t4l.doc;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import javax.swing.event.ChangeListener;

public class SelectionModel {
    public void addChangeListener(ChangeListener p0) {
        throw new UnsupportedOperationException();
    }

    public boolean contains(Object[] p0) {
        throw new UnsupportedOperationException();
    }

    public void fireAllDocumentChanged() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getLeadingSelection() {
        throw new UnsupportedOperationException();
    }

    public Object[] getLeafObjects() {
        throw new UnsupportedOperationException();
    }

    public Object[] getSelection() {
        throw new UnsupportedOperationException();
    }

    public int getSelectionSize() {
        throw new UnsupportedOperationException();
    }

    public void removeKeyListener(KeyListener p0) {
        throw new UnsupportedOperationException();
    }

    public void removeMouseListener(MouseListener p0) {
        throw new UnsupportedOperationException();
    }

    public boolean setSelection(Object[] p0) {
        throw new UnsupportedOperationException();
    }
}
