package com.t4l.wb.editor;

import com.t4l.awt.Fillable;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.gui.BasicColorFillableEditor;
import com.t4l.i18n.Localizable;
import com.t4l.swing.ColorWell;
import com.t4l.text.BasicElement;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.SetValueAction;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.Paint;
import java.util.Locale;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Subclass of BasicColorFillableEditor that disables filling netcasts,
 * canvases, groups and text boxes, clears table cell backgrounds when a
 * table is filled, and adds the update panel code to show what elements
 * are links.
 */
public class WBBasicColorFillableEditor extends BasicColorFillableEditor implements Localizable {

    /**
     * Assigned only after super(frame) returns and the listener is registered, so it is null until
     * the constructor ends; showFileFills returns false in that window.
     */
    ApplicationFrame frame;
    /**
     * Recomputed on every selection change: true when any selected leaf is a netcast, a table, or
     * inside a netcast. Read only by showFileFills.
     */
    boolean netcastOrTableInvolved;

    public WBBasicColorFillableEditor(ApplicationFrame frame) {
        super(frame);

        frame.getSelectionModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {

                // check for table or netcast
                Object[] obj = WBBasicColorFillableEditor.this.frame.getSelectionModel().getLeafObjects();
                // Reset before the scan so a result from the previous selection never carries
                // over.
                netcastOrTableInvolved = false;
                for (int a = 0; a < obj.length; a++) {
                    VectorSelectableNode v = (VectorSelectableNode) obj[a];
                    if (v.isChildOf(VisualNetcast.class) ||
                            v instanceof VisualNetcast ||
                            v instanceof VisualTable) {
                        netcastOrTableInvolved = true;
                        // The first match settles the flag, so the rest of the selection is not
                        // scanned.
                        return;
                    }
                }
            }
        });
        this.frame = frame;
    }

    public void updateEditorLocale(Locale l) {
        // Sets the locale on the shared WebBlender.strings, then refreshes the tooltips that
        // updatePanel reads from it.
        WebBlender.strings.setLocale(l);
        updatePanel();
    }

    /**
     * Override is to remove table cell fills after the table has
     * been filled.
     */
    public void setFill(Paint p, Object eventKey) {
        super.setFill(p, eventKey);
        // Runs after super.setFill so the table fill is applied before the cell backgrounds are
        // removed.
        removeTableCellColors();
    }

    public boolean setFillActive(boolean active) {
        // The result from super is returned unchanged; cell colors are removed whether activation
        // succeeded or not.
        boolean result = super.setFillActive(active);
        removeTableCellColors();
        return result;
    }

    /**
     * Remove table cell colors when the table is filled.
     */
    protected void removeTableCellColors() {

        // get the current selection
        Object[] obj = frame.getDocumentEditor().getSelectionModel().getSelection();

        // find tables in the selection and remove the "cell background" attribute from
        // the table's cells
        Object[] fillables = getFillables();
        // This calls the override below, so items inside a netcast have already been replaced by
        // their netcast.
        for (int a = 0; a < fillables.length; a++) {

            if (fillables[a] instanceof VisualTable) {
                VisualTable v = (VisualTable) fillables[a];

                // if any cell has a background, remove it
                Object[] children = v.getChildArray();
                boolean hit = false;
                // Setting index to children.length stops the scan at the first cell with a
                // background. Only tables with at least one such cell get an action.
                for (int index = 0; index < children.length; index++) {
                    if (((VectorSelectableNode) children[index]).getValue("cell background") != null) {
                        hit = true;
                        index = children.length;
                    }
                }
                if (hit) {
                    // Make action and perform it
                    try {
                        // One action nulls "cell background" on every child of the table. The
                        // selection captured before the loop is restored afterwards.
                        SetValueAction action = new SetValueAction(frame.getDocumentEditor(),
                                                                   v.getChildArray(),
                                                                   "cell background",
                                                                   null,
                                                                   null);
                        action.setSelectionAfterAction(obj);
                        action.setTransparent(true);
                        frame.getDocumentEditor().getActionManager().perform(action);
                    } catch (Exception e) {
                        // A failure on one table is printed and the loop goes on to the next
                        // table.
                        e.printStackTrace();
                    }
                }

            }
        }
    }


    /**
     * Override accepts to prevent netcasts, canvases, groups and text
     * boxes from being filled (and therefore colored).
     */
    public boolean acceptsObject(Object obj) {
        // These type checks run before the cast below. Any other object must be a
        // VectorSelectableNode, or the cast throws ClassCastException.
        if (obj instanceof VisualNetcast) {
            return false;
        }

        // disable fill for canvases
        if (obj instanceof VisualCanvas) {
            return false;
        }

        // disable fill for groups
        if (obj instanceof VisualGroup) {
            return false;
        }

        // disable fill for anything inside a netcast
        VectorSelectableNode v = (VectorSelectableNode) obj;
        if (v.isChildOf(VisualNetcast.class)) {
            return false;
        }

        // get text box if it is a scrollpane
        if (obj instanceof VisualScrollPane) {
            // Unwrapping happens after the netcast test, so a scroll pane inside a netcast is
            // already rejected. super then receives the child, not the scroll pane.
            obj = ((VisualScrollPane) obj).getChildAt(0);
        }

        // disable fill for text boxes
        if (obj instanceof VisualTextBox) {
            return false;
        }

        return super.acceptsObject(obj);
    }

    /**
     * Override getFillables to replace fillables inside a netcast
     * with the netcast that contains them.
     */
    public Object[] getFillables() {

        // get our fillables
        Object[] fillables = super.getFillables();

        // check if they are in a netcast; if they are, use the netcast instead.
        for (int a = 0; a < fillables.length; a++) {
            // Walks up the parent chain until it reaches a netcast or runs off the root. Two items
            // in the same netcast both become that netcast, so the array can hold duplicates.
            VectorSelectableNode v = (VectorSelectableNode) fillables[a];
            while (v != null && ! (v instanceof VisualNetcast)) {
                v = (VectorSelectableNode) v.getParent();
            }
            if (v instanceof VisualNetcast) {
                // Assumes a VisualNetcast is Fillable; otherwise this cast throws.
                fillables[a] = (Fillable) v;
            }
        }

        // return the fillables
        return fillables;
    }

    /**
     * File fills are hidden when there is no frame yet, in share mode, or when the selection
     * involves a netcast or table. The frame must be a WebBlenderFrame.
     */
    public boolean showFileFills() {
        if (frame == null) {
            return false;
        }
        if (((WebBlenderFrame) frame).isShareMode()) {
            return false;
        }
        if (netcastOrTableInvolved) {
            return false;
        }
        return true;
    }
    /**
     * With no color wells, nothing is done, not even super.updatePanel. Otherwise at least two
     * wells are assumed.
     */
    public void updatePanel() {
        ColorWell[] c = getColorWells();
        if (c == null) {
            return;
        }

        // An empty selection counts as text-only, and isSelectedTextLink returns false for it, so
        // both wells get the text tooltip and are enabled.
        if (isSelectionOnlyText()) {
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
            // The enabled state is not changed here for non-text selections.
            c[0].setToolTipText(WebBlender.strings.get("fillEditorColorWellToolTip"));
            c[1].setToolTipText(WebBlender.strings.get("fillEditorColorWellToolTip"));
        }

        super.updatePanel();
    }


    // utility to see if links are selected; used to enable and disable
    // the color well
    public boolean isSelectedTextLink() {

        // only the first selected object is checked
        Object[] obj = getSelectionModel().getSelection();
        // The loop returns on its first pass, so only the first selected object is examined. An
        // empty selection gives false.
        for (int a = 0; a < obj.length; a++) {

            // get text box if it is a scrollpane
            if (obj[a] instanceof VisualScrollPane) {
                obj[a] = ((VisualScrollPane) obj[a]).getChildAt(0);
            }

            // only text boxes can hold links
            if (! (obj[a] instanceof VisualTextBox)) {
                return false;
            }

            // is the selected (or whole) text a hyperlink?
            VisualTextBox textBox = (VisualTextBox) obj[a];


            boolean result;
            if (textBox.isEditing()) {
                int[] selection = textBox.getSelection();
                // An end of -1 means no range. It is treated as a collapsed range at the caret,
                // e.g. {5, -1} checks 5..5.
                if (selection[1] == -1) {
                    selection[1] = selection[0];
                }
                result = textBox.isAttributeDefined(
                                                selection[0],
                                                selection[1],
                                                BasicElement.Hyperlink,
                                                true);
            } else {
                // When the box is not being edited, the whole text, from 0 to its length, must be
                // a link.
                result = textBox.isAttributeDefined(
                                                0,
                                                textBox.getTextLength(),
                                                BasicElement.Hyperlink,
                                                true);
            }

            return result;
        }
        return false;
    }


    // utility to see if all objects are text boxes
    public boolean isSelectionOnlyText() {
        // A scroll pane passes only if its first child is a text box.
        Object[] obj = getSelectionModel().getSelection();
        for (int a = 0; a < obj.length; a++) {

            // get text box if it is a scrollpane
            if (obj[a] instanceof VisualScrollPane) {
                obj[a] = ((VisualScrollPane) obj[a]).getChildAt(0);
            }

            // anything other than a text box fails
            if (! (obj[a] instanceof VisualTextBox)) {
                return false;
            }
        }
        return true;
    }

}
