package com.t4l.wb.editor;

import com.t4l.editor.gui.BasicTextVerticalAlignmentEditor;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.wb.WebBlenderFrame;

/**
 * Vertical alignment editor for text boxes, including the text boxes of table cells. The text of
 * buttons is placed by the button font editor instead.
 */
public class WBTextCellVerticalAlignmentEditor extends BasicTextVerticalAlignmentEditor {

    public WBTextCellVerticalAlignmentEditor(WebBlenderFrame frame) {
        super(frame, false);
    }

    public boolean acceptsObject(Object obj) {
        // A scroll pane is judged by the text box it shows.
        if (obj instanceof VisualScrollPane) {
            obj = ((VisualScrollPane) obj).getChildAt(0);
        }

        // reject text boxes that are part of buttons
        if (obj instanceof VisualTextBox) {
            VisualGroup g = ((VisualTextBox) obj).getParentGroup((VisualTextBox) obj);
            if (g != null && g.isButton()) {
                return false;
            }
        }

        return super.acceptsObject(obj);
    }
}
