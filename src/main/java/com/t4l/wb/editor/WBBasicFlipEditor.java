package com.t4l.wb.editor;

import com.t4l.action.LockedException;
import com.t4l.awt.HasDropShadow;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.gui.BasicFlipEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualShape;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.FlipAction;
import com.t4l.visual.controls.VisualTransformControls;

import java.util.Vector;

/**
 * WBBasicFlipEditor enhances BasicFlipEditor to not flip shapes
 * inside tables.  Also enhances: "accepts" to accept buttons.
 */
public class WBBasicFlipEditor extends BasicFlipEditor {

    ApplicationFrame frame;

    public WBBasicFlipEditor(ApplicationFrame f) {
        super(f);
        frame = f;
    }

    /**
     * Override shouldShow to disable if more than one selected object
     * is inside a table.
     */
    public boolean shouldShow() {
        // super can veto first; the table count below can only hide the editor, never show it.
        boolean b = super.shouldShow();
        if (! b) {
            return false;
        }

        // count the selected objects that are inside a table
        Object[] selection = getSelectionModel().getLeafObjects();
        // One selected leaf inside a table is allowed; two or more hide the editor. For example,
        // two shapes in one table give 2 and the editor is hidden.
        int insideTable = 0;
        for (int a = 0; a < selection.length; a++) {
            VectorSelectableNode v = (VectorSelectableNode) selection[a];
            if (v.isChildOf(VisualTable.class)) {
                insideTable++;
            }
        }

        if (insideTable > 1) {
            return false;
        }

        return b;
    }

    public boolean acceptsObject(Object obj) {

        // check if this should be ungrouped
        if (WBUngroupEditor.accepts(obj)) {
            // Anything WBUngroupEditor accepts is rejected before the button test, even a member
            // of a button.
            return false;
        }


        // check if it is a shape inside a table
        VectorSelectableNode v = (VectorSelectableNode) obj;
        // Only shapes are rejected when inside a table; other members go on to the button test.
        if (v instanceof VisualShape) {
            if (v.isChildOf(VisualTable.class)) {
                return false;
            }
        }


        // if it is a member of a button, then say yes
        if (obj instanceof VisualMember) {
            // Members of a button are accepted without asking super.
            VisualGroup g = ((VisualMember) obj).getParentGroup((VisualMember) obj);
            if (g != null &&
                g.isButton()) {
                return true;
            }
        }

        return super.acceptsObject(obj);
    }

    /**
     * Override flipHorizontal to let the transform controls handle it
     * if they can, otherwise it calls action.
     */
    public void flipHorizontal() {
        // The transform controls take precedence; the action is used only when they are absent or
        // return false.
        VisualTransformControls vtc = getVisualTransformControls();
        if (vtc != null &&
            (vtc.flipHorizontal())) {
            return;
        }

        // otherwise, do as usual
        try {
                FlipAction action = new FlipAction(frame.getDocumentEditor(), getObjects(), true);
                // The selection after the flip is the same as before it. LockedException is
                // swallowed, so a locked flip silently does nothing.
                action.setSelectionAfterAction(action.getSelectionBeforeAction());
                frame.getDocumentManager().getSelectedDocumentEditor().getActionManager().perform(action);
        } catch (LockedException e) { }
    }

    /**
     * Override flipVertical to let the transform controls handle it
     * if they can, otherwise calls action.
     */
    public void flipVertical() {
        VisualTransformControls vtc = getVisualTransformControls();
        if (vtc != null &&
            (vtc.flipVertical())) {
            return;
        }

        try {
            FlipAction action = new FlipAction(frame.getDocumentEditor(), getObjects(), false);
            action.setSelectionAfterAction(action.getSelectionBeforeAction());
            frame.getDocumentManager().getSelectedDocumentEditor().getActionManager().perform(action);
        } catch (LockedException e) { }
    }

    /**
     * Override getObjects to allow buttons
     */
    public VisualMember[] getObjects() {

        // make array of selected objects
        Vector v = new Vector();
        // Each leaf maps to itself or its button group. Null results fail the HasDropShadow test
        // and are skipped.
        Object[] s = frame.getSelectionModel().getLeafObjects();
        for (int a = 0; a < s.length; a++) {
            VisualMember obj = getButtonGroup((VisualMember) s[a]);
            if (obj instanceof HasDropShadow) {
                // Several selected members of one button map to the same group; it is added only
                // once.
                if (! v.contains(obj)) {
                    v.add(obj);
                }
            }
        }

        if (v.size() == 0) {
            // Returns null rather than an empty array when nothing qualifies.
            return null;
        }

        return (VisualMember[]) v.toArray(new VisualMember[v.size()]);
    }

    /**
     * Group for button
     */
    protected VisualMember getButtonGroup(VisualMember m) {
        // Rejected objects, and text boxes or scroll panes outside a button, map to null. Text
        // inside a button maps to the button group.
        if (acceptsObject(m)) {
            if (! (m instanceof VisualTextBox || m instanceof VisualScrollPane)) {
                return m;
            } else {
                VisualGroup g = m.getParentGroup(m);
                if (g != null &&
                    g.isButton()) {
                    return g;
                }
            }
        }
        return null;
    }

}
