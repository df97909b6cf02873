package com.t4l.doc;

import com.t4l.doc.swing.ApplicationFrame;

public class SimpleDocumentManager {
    public SimpleDocumentManager(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public void addDocumentEditor(FileDocumentEditor p0) {
        throw new UnsupportedOperationException();
    }

    public boolean containsDocumentEditor(FileDocumentEditor p0) {
        throw new UnsupportedOperationException();
    }

    public DocumentEditor getSelectedDocumentEditor() {
        throw new UnsupportedOperationException();
    }

    public void removeDocumentEditor(FileDocumentEditor p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void setSelectedDocumentEditor(FileDocumentEditor p0) {
        throw new UnsupportedOperationException();
    }
}
