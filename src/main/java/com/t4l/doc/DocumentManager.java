package com.t4l.doc;

import java.awt.event.ActionListener;
import javax.swing.JFrame;

public class DocumentManager {
    public void addActionListener(ActionListener p0) {
        throw new UnsupportedOperationException();
    }

    public int getDocumentEditorCount() {
        throw new UnsupportedOperationException();
    }

    public JFrame getRootFrame() {
        throw new UnsupportedOperationException();
    }

    public DocumentEditor getSelectedDocumentEditor() {
        throw new UnsupportedOperationException();
    }

    public void modify() {
        throw new UnsupportedOperationException();
    }
}
