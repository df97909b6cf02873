/*
 * Offers a menu item that groups the current selection into a button, and enables or shows it only
 * when the selection qualifies. isEligible walks each selected object recursively, counting plain
 * members and the members inside ordinary groups, and returns -1 on meeting a box, table, netcast
 * or animation member. updatePanel and shouldShow run the same tally over the selection and need
 * more than one eligible member. shouldShow also needs at least one selected object that is not a
 * text box. Choosing the menu item calls group(true).
 */
package com.t4l.wb.editor;

import com.t4l.awt.Repaintable;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.GroupingEditor;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.wb.WebBlender;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.Locale;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * WBButtonCreateEditor lets you group the selected objects
 * into a button.
 */
public class WBButtonCreateEditor extends GroupingEditor {

    /**
     * Kept so that updatePanel and shouldShow can read the selection that the constructor was
     * given.
     */
    SelectionModel selectionModel;

    LocalizedMenuItem createButton;

    ActionListener actionListener = new ActionListener() {
        // Only the create-button menu item triggers grouping; events from any other source are
        // ignored.
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == createButton) {
                group(true);
            }
        }
    };

    public WBButtonCreateEditor(SelectionModel selectionModel,
                                DocumentManager docManager,
                                Repaintable repaintable,
                                boolean everythingUngroupable) {
        super(selectionModel, docManager, repaintable, everythingUngroupable);
        this.selectionModel = selectionModel;

        // make menu button group menu item
        createButton =
                makeMenuItem(WebBlender.strings.get("MakeButton"),
                             null, WebBlender.strings, "MakeButton");
        createButton.addActionListener(actionListener);
    }

    /**
     * Override is to enable/disable the menu item as
     * appropriate.
     */
    public void updatePanel() {
        Object[] obj = selectionModel.getSelection();
        int eligibleCount = 0;
        for (int a = 0; a < obj.length; a++) {
            // For example, a shape plus an ordinary group of two shapes tallies 1 + 2 = 3, so the
            // item is enabled; one table anywhere in the selection resets the tally to 0.
            int c = isEligible(obj[a], 0);
            if (c == -1) {
                eligibleCount = 0;
                break;
            } else {
                eligibleCount = eligibleCount + c;
            }
        }
        // A tally of one or zero would leave nothing to group together, so the item is disabled.
        createButton.setEnabled(eligibleCount > 1);
    }

    public boolean shouldShow() {
        Object[] obj = selectionModel.getSelection();
        int eligibleCount = 0;
        for (int a = 0; a < obj.length; a++) {
            int c = isEligible(obj[a], 0);
            if (c == -1) {
                eligibleCount = 0;
                break;
            } else {
                eligibleCount = eligibleCount + c;
            }
        }
        // Uses the same tally as updatePanel, so the editor is hidden whenever the menu item would
        // be disabled.
        if (eligibleCount <= 1) {
            return false;
        }

        // now, if they're all text, return false
        eligibleCount = 0;
        for (int a = 0; a < obj.length; a++) {
            if (obj[a] instanceof VisualScrollPane) {
                // Scroll panes are judged by their first child, so a scrolled text box counts as
                // text.
                obj[a] = ((VisualScrollPane) obj[a]).getChildAt(0);
            }
            if (! (obj[a] instanceof VisualTextBox)) {
                eligibleCount++;
            }
        }
        return eligibleCount > 0;
    }

    public boolean acceptsObject(Object obj) {
        // A single object qualifies only if it holds at least two eligible members itself, such as
        // an ordinary group of two shapes.
        return isEligible(obj, 0) > 1;
    }

    public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p) { }

    /**
     * Override is for adding same menu items to the object menu.
     */
    public void updateObjectMenu(JMenu objectMenu) {
        // A separator is added only when the menu already has items, so an empty menu never starts
        // with one.
        if (objectMenu.getItemCount() > 0) {
            objectMenu.addSeparator();
        }
        objectMenu.add(createButton);
    }


    public void updateEditorLocale(Locale l) {
        createButton.updateLocale(l);
    }


    /**
     * isEligible returns the number of eligible members in a branch,
     * or -1 if the branch contains something that cannot be in a button
     */
    private int isEligible(Object obj, int count) {
        if (obj instanceof VisualBox) {
            return -1;
        }

        if (obj instanceof VisualTable) {
            return -1;
        }
        if (obj instanceof VisualNetcast) {
            return -1;
        }
        if (obj instanceof VisualAnimationMember) {
            return -1;
        }

        if (obj instanceof VisualGroup) {
            VisualGroup g = (VisualGroup) obj;

            if (g.isButton()) {
                // An existing button returns the count it was passed, which is 0 from the callers
                // here. It adds nothing to the tally but does not block grouping.
                return count;
            }

            // if everything's eligible, add up the children, else return -1
            for (int i = 0; i < g.getChildCount(); i++) {
                int c = isEligible(g.getChildAt(i), 0);
                if (c == -1) {
                    return -1;
                } else {
                    count = count + c;
                }
            }
        } else if (obj instanceof VisualMember) {
            // Each member that is not a group and not an excluded kind counts as one; objects that
            // are not members count zero.
            count++;
        }
        return count;
    }
}
