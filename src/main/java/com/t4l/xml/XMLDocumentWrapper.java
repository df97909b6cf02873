package com.t4l.xml;

import com.t4l.visual.VisualCanvasGroup;

public class XMLDocumentWrapper {
    public XMLDocumentWrapper(VisualCanvasGroup p0, String p1, String p2, String p3) {
        throw new UnsupportedOperationException();
    }
}
