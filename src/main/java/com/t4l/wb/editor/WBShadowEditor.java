package com.t4l.wb.editor;

import com.t4l.editor.Editor;
import com.t4l.wb.WebBlenderEditingPanel;
import com.t4l.wb.WebBlenderFrame;

public class WBShadowEditor extends Editor {
    public WBShadowEditor(WebBlenderFrame p0, WebBlenderEditingPanel p1) {
        throw new UnsupportedOperationException();
    }
}
