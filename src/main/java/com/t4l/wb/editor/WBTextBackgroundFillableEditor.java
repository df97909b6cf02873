/*
 * Adapts the generic background-fill editor to text boxes: it hides its menu item, indents its
 * label, uses a localized label and makes the fill optional. Objects that WBUngroupEditor accepts
 * are refused.
 */
package com.t4l.wb.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.gui.BasicBackgroundFillableEditor;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.wb.WebBlender;

import java.awt.Insets;

public class WBTextBackgroundFillableEditor extends BasicBackgroundFillableEditor
{
    public boolean isMenuItemVisible() {  return false; }

    public WBTextBackgroundFillableEditor(ApplicationFrame f)
    {
        super(f);
    }

    public Insets getLabelInsets()
    {
        return indentInsets;
    }

    public String getLabelText()
    {
        return WebBlender.strings.get("backgroundFillableEditorShowBackgroundLabel");
    }

    public boolean acceptsObject(Object obj)
    {
        if (WBUngroupEditor.accepts(obj)) return false;

        // A scroll pane is judged by its first child, so a scrolled text box is accepted.
        if (obj instanceof VisualScrollPane) obj = ((VisualScrollPane) obj).getChildAt(0);

        return obj instanceof VisualTextBox;
    }

    public boolean isBackgroundFillOptional() { return true; }
}
