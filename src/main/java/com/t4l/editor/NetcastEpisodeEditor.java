package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import java.awt.Font;

public class NetcastEpisodeEditor extends Editor {
    protected NetcastEpisodeEditor() {
    }

    public static Font preferedFont;

    public NetcastEpisodeEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }

    public void setDescription(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setName(String p0) {
        throw new UnsupportedOperationException();
    }

    public void updatePanel() {
        throw new UnsupportedOperationException();
    }
}
