/*
 * Offers a fill color control only when the selection consists of text boxes, including a text box
 * that is the first child of a scroll pane, and refuses any text box whose parent group says it is
 * a button. shouldShow needs every non-null leaf of the selection to pass acceptsObject, and at
 * least one to do so.
 */
package com.t4l.wb.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.gui.BasicColorFillableEditor;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.wb.WebBlender;

import java.util.Locale;

public class WBTextColorEditor extends BasicColorFillableEditor{

    public WBTextColorEditor(ApplicationFrame f){
        super(f);
    }
    /**
     * A scroll pane is unwrapped to its child at index 0 before the test, so a scrolled text box
     * is judged the same as a bare one.
     */
    public boolean acceptsObject(Object obj){
        //if scrollpane
        if (obj instanceof VisualScrollPane) obj = ((VisualScrollPane)obj).getChildAt(0);
        //if textbox and not part of a button, then accept it.
        if (obj instanceof VisualTextBox){
            VisualGroup g = ((VisualTextBox)obj).getParentGroup((VisualTextBox)obj);
            // A null parent group counts as not a button, so the text box is accepted.
            if (g != null && g.isButton()) return false; 
            return true;
        }
        return false;
    }
    /**
     * Null leaves are skipped and one rejected leaf hides the editor at once; an empty or all-null
     * selection leaves ctr at 0 and returns false. Example: leaves {textbox, null, textbox} give
     * ctr 2 and true.
     */
    public boolean shouldShow (){
        Object[] leafObjects = getSelectionModel().getLeafObjects();
        int ctr = 0;
        for (int i = 0; i < leafObjects.length; i++){
            if (leafObjects[i] != null){
                if (acceptsObject(leafObjects[i]))
                    ctr++;
                else
                    return false;
            }

        }
        return ctr > 0;
    }

    public String getFillLabelText (){
        // The string table is shared, so it is reset to the default locale before every lookup.
        WebBlender.strings.setLocale(Locale.getDefault());
        return WebBlender.strings.get("textColorLabel");
    }
    public boolean isFillRequired() { return true; }
}
