/*
 * Edits the fill of selected canvases. Each time a fill is set or switched on or off, every table
 * among the fillables has its per-cell background values cleared. The editor accepts only
 * selections made entirely of canvases, requires a fill, hides file fills in share mode, and never
 * stretches a texture to the selection. updatePanel also sets the color-well tooltips and disables
 * the wells when the selected text carries a hyperlink, before handing off to the base editor.
 */
package com.t4l.wb.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.gui.BasicColorFillableEditor;
import com.t4l.i18n.Localizable;
import com.t4l.swing.ColorWell;
import com.t4l.text.BasicElement;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.SetValueAction;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.Paint;
import java.util.Locale;

public class WBCanvasFillableEditor extends BasicColorFillableEditor implements Localizable {
    ApplicationFrame frame;

    public WBCanvasFillableEditor(ApplicationFrame f) {
        super(f);
        this.frame = f;
    }

    public void updateEditorLocale(Locale l) {
        WebBlender.strings.setLocale(l);
        updatePanel();
    }

    public void setFill(Paint p, Object eventKey) {
        // The base class applies the fill first; the cell colors are cleared afterwards.
        super.setFill(p, eventKey);
        removeTableCellColors();
    }

    public boolean setFillActive(boolean active) {
        boolean result = super.setFillActive(active);
        removeTableCellColors();
        return result;
    }

    /**
     * The selection is read before anything changes and is given to each clearing action as its
     * selection afterwards. For each table, the child scan stops at the first cell that has a
     * "cell background" value. If one is found, a single SetValueAction marked transparent sets
     * that value to null on every child. Failures are printed, and the remaining tables are still
     * processed.
     */
    protected void removeTableCellColors() {
        Object[] obj = frame.getDocumentEditor().getSelectionModel().getSelection();
        Object[] fillables = getFillables();
        for (int a = 0; a < fillables.length; a++) {
            if (fillables[a] instanceof VisualTable) {
                // check to see that the table doesn't have a cell color
                VisualTable v = (VisualTable) fillables[a];
                Object[] t = v.getChildArray();
                boolean hit = false;
                for (int b = 0; b < t.length; b++) {
                    if (((VectorSelectableNode) t[b]).getValue("cell background") != null) {
                        hit = true;
                        b = t.length;
                    }
                }
                if (hit) {
                    try {
                        SetValueAction action = new SetValueAction(frame.getDocumentEditor(), v.getChildArray(),
                                "cell background", null, null);
                        action.setSelectionAfterAction(obj);
                        action.setTransparent(true);
                        frame.getDocumentEditor().getActionManager().perform(action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public boolean shouldShow() {
        Object[] obj = getSelectionModel().getSelection();
        for (int a = 0; a < obj.length; a++) {
            if (!acceptsObject(obj[a])) {
                return false;
            }
        }
        return obj.length > 0;
    }

    public boolean acceptsObject(Object obj) {
        return obj instanceof VisualCanvas;
    }

    public boolean isFillRequired() {
        return true;
    }

    /**
     * File fills are hidden in share mode. This path casts frame to WebBlenderFrame.
     */
    public boolean showFileFills() {
        // With no frame there is nothing to check, so file fills stay hidden.
        if (frame == null) {
            return false;
        } else {
            return !((WebBlenderFrame) frame).isShareMode();
        }
    }

    /**
     * The argument is ignored, so textures are always chosen with stretching off.
     */
    public boolean chooseTexturePaintFile(boolean stretchToSelection) {
        return super.chooseTexturePaintFile(false);
    }

    public void updatePanel() {
        ColorWell[] c = getColorWells();
        // With no color wells, nothing is updated, not even the base panel; otherwise wells 0 and
        // 1 must both exist.
        if (c == null) {
            return;
        }
        // An empty selection counts as text only here, because isSelectionOnlyText finds nothing
        // to reject.
        if (isSelectionOnlyText()) { // change the tooltips
            c[0].setToolTipText(WebBlender.strings.get("fillEditorColorWellTextToolTip"));
            c[1].setToolTipText(WebBlender.strings.get("fillEditorColorWellTextToolTip"));
            if (isSelectedTextLink()) {
                c[0].setEnabled(false);
                c[1].setEnabled(false);
            } else {
                c[0].setEnabled(true);
                c[1].setEnabled(true);
            }
        } else {
            c[0].setToolTipText(WebBlender.strings.get("fillEditorColorWellToolTip"));
            c[1].setToolTipText(WebBlender.strings.get("fillEditorColorWellToolTip"));
            c[0].setEnabled(true);
            c[1].setEnabled(true);
        }
        super.updatePanel();
    }

    public boolean isSelectedTextLink() {
        // The answer comes from the first selected item alone: a non-text item gives false. A text
        // box in edit mode is checked over its selected range, and one that is not being edited
        // over all its text. An end of -1 is replaced by the start, so a caret at 5 checks the
        // range 5 to 5. An empty selection gives false.
        Object[] obj = getSelectionModel().getSelection();
        for (int a = 0; a < obj.length; a++) {
            if (obj[a] instanceof VisualScrollPane) {
                obj[a] = ((VisualScrollPane) obj[a]).getChildAt(0);
            }
            if (!(obj[a] instanceof VisualTextBox)) {
                return false;
            }
            VisualTextBox t = (VisualTextBox) obj[a];
            if (t.isEditing()) {
                int[] i = t.getSelection();
                if (i[1] == -1) {
                    i[1] = i[0];
                }
                return t.isAttributeDefined(i[0], i[1], BasicElement.Hyperlink , true);
            } else {
                return t.isAttributeDefined(0, t.getTextLength(), BasicElement.Hyperlink , true);
            }
        }
        return false;
    }

    public boolean isSelectionOnlyText() {
        // True unless some selected item, after a scroll pane is unwrapped to its first child, is
        // not a text box.
        Object[] obj = getSelectionModel().getSelection();
        for (int a = 0; a < obj.length; a++) {
            if (obj[a] instanceof VisualScrollPane) {
                obj[a] = ((VisualScrollPane) obj[a]).getChildAt(0);
            }
            if (!(obj[a] instanceof VisualTextBox)) {
                return false;
            }
        }
        return true;
    }
}
