package com.t4l.wb.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.gui.BasicTextAlignmentEditor;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;

/**
 * Alignment editor that disallows aligning the text in buttons.
 */
public class WBBasicTextAlignmentEditor extends BasicTextAlignmentEditor {

    public WBBasicTextAlignmentEditor(ApplicationFrame f) {
        super(f);
    }

    public boolean acceptsObject(Object obj) {

        // get text box if it is a scrollpane
        if (obj instanceof VisualScrollPane) {
            // super then receives the unwrapped child, not the scroll pane.
            obj = ((VisualScrollPane) obj).getChildAt(0);
        }

        // reject text boxes that are part of buttons
        if (obj instanceof VisualTextBox) {
            // Text in a button is rejected; text elsewhere still goes through super.
            VisualGroup g = ((VisualTextBox) obj).getParentGroup((VisualTextBox) obj);
            if (g != null &&
                g.isButton()) {
                return false;
            }
        }

        return super.acceptsObject(obj);
    }

}
