package com.t4l.wb.editor;

import com.t4l.editor.Editor;
import com.t4l.wb.WebBlenderFrame;

public class WBTextCellVerticalAlignmentEditor extends Editor {
    public WBTextCellVerticalAlignmentEditor(WebBlenderFrame p0) {
        throw new UnsupportedOperationException();
    }
}
