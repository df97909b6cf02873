/*
 * Offers merge and split commands for the cells of one table, in both the object menu and the
 * pop-up menu. A selection listener recomputes flags on each selection change. It checks whether
 * exactly one unlocked table is selected, whether the selected cells fill a rectangle, and whether
 * that rectangle holds several members or one spanned member. The two menu builders read those
 * flags to decide which items to add. Choosing an item goes through one shared listener to merge,
 * splitHorizontal or splitVertical, and each of these wraps the edit in an action run by the
 * current document editor's action manager.
 */
package com.t4l.wb.editor;

import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTable;
import com.t4l.wb.WebBlender;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.Locale;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WBTableMergeEditor extends Editor
{
    ApplicationFrame frame;

    DocumentManager docManager;

    JMenuItem mergeItem = new JMenuItem("");
    JMenuItem splitHorizontalItem = new JMenuItem("");
    JMenuItem splitVerticalItem = new JMenuItem("");


    /**
     * The pop-up menu needs its own items because a Swing component has only one parent, so adding
     * the object-menu items to the pop-up would take them out of the object menu.
     */
    JMenuItem mergeContextualItem = new JMenuItem("");
    JMenuItem splitHorizontalContextualItem = new JMenuItem("");
    JMenuItem splitVerticalContextualItem = new JMenuItem("");

    /**
     * All six items share this listener, which picks the command by comparing the event source to
     * each item by identity, so an object-menu item and its pop-up twin run the same command.
     */
    ActionListener menuListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            Object src = e.getSource();
            VisualTable table = getSelectedTable();

            if (src == mergeItem || src == mergeContextualItem)
            {
                merge();
            }

            else if (src == splitHorizontalItem || src == splitHorizontalContextualItem)
            {
                splitHorizontal();
            }

            else if (src == splitVerticalItem || src == splitVerticalContextualItem)
            {
                splitVertical();
            }
        }
    };


    //----------------------------------------------------------------
    public void merge()
    {
        // Builds an action for the table found by getSelectedTable and runs it through the
        // selected document editor's action manager; a LockedException is caught and ignored, so
        // the call just returns.
        try
        {
            DocumentEditor docEditor = docManager.getSelectedDocumentEditor();

            MergeCellsAction action = new MergeCellsAction(docEditor, getSelectedTable());

            docEditor.getActionManager().perform(action);
        }
        catch(LockedException e)
        {
        }
    }

    //----------------------------------------------------------------
    public void splitHorizontal()
    {
        // Same path as merge, passing true to SplitCellsAction; splitVertical below passes false.
        try
        {
            DocumentEditor docEditor = docManager.getSelectedDocumentEditor();

            SplitCellsAction action = new SplitCellsAction(docEditor, getSelectedTable(), true);

            docEditor.getActionManager().perform(action);
        }
        catch(LockedException e)
        {
        }
    }

    //----------------------------------------------------------------
    public void splitVertical()
    {
        try
        {
            DocumentEditor docEditor = docManager.getSelectedDocumentEditor();

            SplitCellsAction action = new SplitCellsAction(docEditor, getSelectedTable(), false);

            docEditor.getActionManager().perform(action);
        }
        catch(LockedException e)
        {
        }
    }

    //----------------------------------------------------------------
    public VisualTable getSelectedTable()
    {
        // Climbs from the leading selection through its parents, so a selected cell, or anything
        // inside one, leads to the enclosing table; the leading node itself counts when it is a
        // table. Each parent is cast to VectorSelectableNode, so the tree above the selection must
        // consist of such nodes.
        VectorSelectableNode v = (VectorSelectableNode) getSelectionModel().getLeadingSelection();

        while (v != null)
        {
            if (v instanceof VisualTable)
            {
                return (VisualTable) v;
            }
            else
            {
                v = (VectorSelectableNode) v.getParent();
            }
        }

        // If the climb ends without a table, falls back to the first table in selection order, and
        // returns null when there is none.
        Object[] obj = getSelectionModel().getSelection();

        for (int i = 0; i < obj.length; i++)
        {
            if (obj[i] instanceof VisualTable)
            {
                return (VisualTable) obj[i];
            }
        }

        return null;
    }

    //----------------------------------------------------------------
    boolean oneTableIsSelected = false;
    /**
     * Written by the selection listener and read by both menu builders; all start false, so no
     * items appear before the first selection change.
     */
    boolean canMerge = false;
    boolean canSplitVertical = false;
    boolean canSplitHorizontal = false;
    int rowCount;
    int columnCount;

    //----------------------------------------------------------------
    public WBTableMergeEditor(ApplicationFrame f)
    {
        super(f.getSelectionModelDelegate());

        this.frame = f;
        docManager = f.getDocumentManager();

        // The flags are cleared first, so a selection that fails any test below leaves every item
        // hidden.
        getSelectionModel().addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                Object[] obj = getSelectionModel().getSelection();

                VisualTable table = null;

                oneTableIsSelected = false;

                canMerge = false;
                canSplitVertical = false;
                canSplitHorizontal = false;

                for (int i = 0; i < obj.length; i++)
                {
                    // Locked tables are skipped. The first unlocked table is kept; a second one
                    // clears the choice and ends the loop by setting i to obj.length, so two
                    // selected tables hide every item.
                    if (obj[i] instanceof VisualTable && !((VisualTable) obj[i]).isLocked())
                    {
                        if (table == null)
                        {
                            table = (VisualTable)obj[i];

                            oneTableIsSelected = true;
                            rowCount = table.getRows();
                            columnCount = table.getCols();
                        }
                        else  // multiple tables selected -> clear all menu items
                        {
                            table = null;
                            oneTableIsSelected = false;
                            i = obj.length;
                        }
                    }
                }

                if (table != null)
                {
                    // Makes sure that every cell in the rectangle bounding the selected cells is selected

                    VisualMember[][] m = table.getChildLocations();

                    int minY = -1, maxY = -1, minX = -1, maxX = -1;

                    // Builds the bounding rectangle of the selected direct children by widening
                    // the bounds for every slot a selected member fills, so a spanned member adds
                    // its whole extent. Entries that are not children of the table are nulled in
                    // obj and then play no part in the coverage test. Example: members at slots (y
                    // 0, x 1) and (y 1, x 2) give y 0..1 and x 1..2.
                    for (int i = 0; i < obj.length; i++)
                    {
                        VectorSelectableNode v = (VectorSelectableNode) obj[i];

                        if (v.isChildOf(table))
                        {
                            // Mark row and col limits of selected rect
                            for (int y = 0; y < m.length; y++)
                            for (int x = 0; x < m[y].length; x++)
                            {
                                if (m[y][x] == v)
                                {
                                    if (minY == -1)
                                    {
                                        minY = y;
                                        maxY = y;
                                        minX = x;
                                        maxX = x;
                                    }

                                    if (y < minY) minY = y;
                                    if (y > maxY) maxY = y;
                                    if (x < minX) minX = x;
                                    if (x > maxX) maxX = x;
                                }
                            }
                        }
                        else  obj[i] = null;
                    }

                    boolean failed = false;

                    // Every slot in the rectangle must hold a selected member; in the example,
                    // slots (0,1), (0,2), (1,1) and (1,2) are checked. A miss sets failed and
                    // pushes x and y past their limits to leave both loops. If no selected cell
                    // was found, minY stays -1 and the test fails too.
                    if (minY > -1)
                    {
                        for (int y = minY; y <= maxY; y++)
                        for (int x = minX; x <= maxX; x++)
                        {
                            boolean hit = false;

                            for (int i = 0; i < obj.length; i++)
                            {
                                if (m[y][x] == obj[i])  hit = true;
                            }
                            if (!hit)  // not in selected list
                            {
                                x = maxX + 1;
                                y = maxY + 1;
                                failed = true;
                            }
                        }
                    }
                    else failed = true;

                    boolean rectIsSelected = !failed;

                    if (rectIsSelected)
                    {
                        // c holds the member last seen; a slot with a different member sets
                        // canMerge and clears c, which the next slot reseeds. canMerge thus
                        // becomes true exactly when the rectangle covers two or more distinct
                        // members.
                        VisualMember c = null;

                        canMerge = false;

                        for (int y = minY; y <= maxY; y++)
                        for (int x = minX; x <= maxX; x++)
                        {
                            if (c == null) c = m[y][x];
                            else if (c != m[y][x])
                            {
                                canMerge = true;
                                c = null;
                            }
                        }

                        // When the whole rectangle is one member, it can be split along each axis
                        // it spans: a member filling x 0..1 in one row gives canSplitHorizontal
                        // true and canSplitVertical false.
                        if (!canMerge)  if (c != null)
                        {
                            canSplitHorizontal = minX != maxX;
                            canSplitVertical = minY != maxY;
                        }
                    }
                }
            }
        });

        mergeItem.addActionListener(menuListener);
        splitHorizontalItem.addActionListener(menuListener);
        splitVerticalItem.addActionListener(menuListener);

        mergeContextualItem.addActionListener(menuListener);
        splitHorizontalContextualItem.addActionListener(menuListener);
        splitVerticalContextualItem.addActionListener(menuListener);
    }

    //---------------------------------------------------------------
    public boolean shouldShow()
    {
        // True only when each selected object is accepted; an empty selection also gives true.
        Object[] obj = getSelectionModel().getSelection();

        for (int i = 0; i < obj.length; i++)
        {
            if (!acceptsObject(obj[i])) return false;
        }
        return true;
    }

    //-----------------------------------------------------------
    public boolean acceptsObject(Object obj)
    {
        // Every selection entry is cast to VectorSelectableNode, so it must be one. A table is
        // accepted directly; anything else is accepted when isChildOf reports the VisualTable
        // class for it.
        VectorSelectableNode v = (VectorSelectableNode)obj;

        if (v instanceof VisualTable) return true;

        return v.isChildOf(VisualTable.class);
    }

    //---------------------------------------------------------------
    public JPanel getPanel()
    {
        // No settings panel; the editor works only through menu items.
        return null;
    }

    public void updatePanel()
    {
    }

    //---------------------------------------------------------------
    public void updateObjectMenu(JMenu objectMenu)
    {
        // Labels are reloaded with the default locale before items are added, so the menu shows
        // current text.
        updateEditorLocale(Locale.getDefault());

        // Items appear only for one unlocked table with at least one applicable command; a
        // separator goes first only when the menu already has entries.
        if (oneTableIsSelected) if (canMerge || canSplitHorizontal || canSplitVertical)
        {
            if (objectMenu.getItemCount() > 0) objectMenu.addSeparator();

            if (canMerge)           objectMenu.add(mergeItem);
            if (canSplitHorizontal) objectMenu.add(splitHorizontalItem);
            if (canSplitVertical)   objectMenu.add(splitVerticalItem);
        }
    }

    public void updateEditorLocale(Locale l)
    {
        // Sets the locale of the static WebBlender.strings before reading labels, then gives both
        // sets of items the same texts.
        super.updateEditorLocale(l);

        WebBlender.strings.setLocale(l);

        mergeItem.setText(WebBlender.strings.get("tableMerge"));
        splitHorizontalItem.setText(WebBlender.strings.get("tableSplitH"));
        splitVerticalItem.setText(WebBlender.strings.get("tableSplitV"));

        mergeContextualItem.setText(WebBlender.strings.get("tableMerge"));
        splitHorizontalContextualItem.setText(WebBlender.strings.get("tableSplitH"));
        splitVerticalContextualItem.setText(WebBlender.strings.get("tableSplitV"));
    }

    //---------------------------------------------------------
    public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p)
    {
        // Mirrors updateObjectMenu with the pop-up items, but does not reload labels; they keep
        // the text from the last locale update.
        if (oneTableIsSelected) if (canMerge || canSplitHorizontal || canSplitVertical)
        {
            if (menu.getComponentCount() > 0) menu.addSeparator();

            if (canMerge)           menu.add(mergeContextualItem);
            if (canSplitHorizontal) menu.add(splitHorizontalContextualItem);
            if (canSplitVertical)   menu.add(splitVerticalContextualItem);
        }
    }
}
