/*
 * Offers commands to insert and remove table rows and columns, in both the object menu and the
 * pop-up menu. A selection listener records two facts. One is whether an unlocked table itself is
 * selected, which shows the insert items. The other is whether a selected leaf lies inside an
 * unlocked table, which shows the remove items, and it also stores that table's row and column
 * counts. When an item is chosen, the shared listener finds the table and an index from the
 * selected cells, then runs the matching action through the current document editor's action
 * manager.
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

//####################################################################
public class WBTableRowColumnEditor  extends Editor
{
    ApplicationFrame frame;

    DocumentManager docManager;

    JMenuItem insertRowItem = new JMenuItem("");
    JMenuItem insertColumnItem = new JMenuItem("");
    JMenuItem removeRowItem = new JMenuItem("");
    JMenuItem removeColumnItem = new JMenuItem("");

    /**
     * Pop-up twins of the items above; a Swing component has only one parent, so each menu needs
     * its own.
     */
    JMenuItem insertRowContextItem = new JMenuItem("");
    JMenuItem insertColumnContextItem = new JMenuItem("");
    JMenuItem removeRowContextItem = new JMenuItem("");
    JMenuItem removeColumnContextItem = new JMenuItem("");

    ActionListener menuListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            Object src = e.getSource();
            VisualTable table = getSelectedTable();
            int i;

            if (src == insertRowItem || src == insertRowContextItem)
            {
                // Inserting takes the highest x index the selected cells reach; with no selected
                // cell in the table it falls back to getRows() - 1.
                i = getSelectedRow(table, true);
                if (i == -1) i = table.getRows()-1;
                insertRow(table, i);
            }

            else if (src == insertColumnItem || src == insertColumnContextItem)
            {
                // Same for columns, using the highest y index or getCols() - 1.
                i = getSelectedColumn(table, true);
                if (i == -1) i = table.getCols()-1;
                insertColumn(table, i);
            }

            else if (src == removeRowItem || src == removeRowContextItem)
            {
                // Removing takes the lowest x index; with no selected cell in the table a
                // RuntimeException is thrown and no action runs.
                i = getSelectedRow(table, false);
                if (i == -1) throw new RuntimeException();
                removeRow(table, i);
            }

            else if (src == removeColumnItem || src == removeColumnContextItem)
            {
                i = getSelectedColumn(table, false);
                if (i == -1) throw new RuntimeException();
                removeColumn(table, i);
            }
        }
    };

    //---------------------------------------------------------------------
    protected boolean isEnabled()
    {
        // True only when getSelectedTable finds a table and that table is unlocked; the menus use
        // it to enable the items they add.
        VisualTable selectedTable = getSelectedTable();
        boolean enabled = false;

        if (selectedTable != null) enabled = !selectedTable.isLocked();

        return enabled;
    }

    //---------------------------------------------------------------------
    public VisualTable getSelectedTable()
    {
        // Climbs from the leading selection through its parents to the nearest table, the leading
        // node included, then falls back to the first table in the selection, else null.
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

    //---------------------------------------------------------------------
    public int getSelectedRow(VisualTable table, boolean findMax)
    {
        // Stays -1 when no selected leaf lies in this table, which the caller reads as no
        // selection.
        int selectedRow = -1;

        Object[] obj = getSelectionModel().getLeafObjects();

        VisualMember[][] t = table.getChildLocations();
        VectorSelectableNode v;

        for (int i = 0; i < obj.length; i++)
        {
            v = (VectorSelectableNode)obj[i];

            // Only leaves under this table count; since the grid holds only the table's direct
            // children, each leaf is first lifted to the child that contains it.
            if (v.isDescendantOf(table))
            {
                // Reset 'v' to be the direct child of the given table
                while (v.getParent() != table) v = (VectorSelectableNode) v.getParent();

                for (int y = 0; y < t.length; y++)
                for (int x = 0; x < t[y].length; x++)
                {
                    // A member may fill several slots and each slot counts: with findMax the
                    // largest x wins, otherwise the smallest. A selected member filling x 1 and 2
                    // gives 2 with findMax and 1 without.
                    if (t[y][x] == v)
                    {
                        if (findMax && x > selectedRow) selectedRow = x;

                        else if (!findMax)
                        {
                            if (selectedRow == -1 || x < selectedRow) selectedRow = x;
                        }
                    }
                }
            }
        }
        return selectedRow;
    }

    //---------------------------------------------------------------------
    public int getSelectedColumn(VisualTable table, boolean findMax)
    {
        // Same search as getSelectedRow, but over the outer y index of the grid.
        int selectedColumn = -1;

        Object[] obj = getSelectionModel().getLeafObjects();

        VisualMember[][] t = table.getChildLocations();
        VectorSelectableNode v;

        for (int i = 0; i < obj.length; i++)
        {
            v = (VectorSelectableNode)obj[i];

            if (v.isDescendantOf(table))
            {
                // Reset 'v' to be the direct child of the given table
                while (v.getParent() != table) v = (VectorSelectableNode) v.getParent();

                for (int y = 0; y < t.length; y++)
                for (int x = 0; x < t[y].length; x++)
                {
                    if (t[y][x] == v)
                    {
                        if (findMax && y > selectedColumn) selectedColumn = y;

                        else if (!findMax)
                        {
                            if (selectedColumn == -1 || y < selectedColumn) selectedColumn = y;
                        }
                    }
                }
            }
        }
        return selectedColumn;
    }

    //---------------------------------------------------------------------
    boolean tableIsSelected = false;
    /**
     * tableIsSelected is set when the selection holds an unlocked table itself, and cellIsSelected
     * when a leaf has an unlocked table among its ancestors. rowCount and columnCount decide
     * whether the remove items are enabled.
     */
    boolean cellIsSelected = false;
    int rowCount;
    int columnCount;

    //---------------------------------------------------------------------
    public WBTableRowColumnEditor(ApplicationFrame f)
    {
        super(f.getSelectionModelDelegate());

        this.frame = f;
        docManager = f.getDocumentManager();

        getSelectionModel().addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                Object[] obj = getSelectionModel().getSelection();

                // With several unlocked tables selected the loop keeps going, so the counts come
                // from the last one.
                tableIsSelected = false;

                for (int i = 0; i < obj.length; i++)
                {
                    if (obj[i] instanceof VisualTable
                        && !((VisualTable) obj[i]).isLocked())
                    {
                        tableIsSelected = true;
                        rowCount = ((VisualTable)obj[i]).getRows();
                        columnCount = ((VisualTable)obj[i]).getCols();
                    }
                }

                // Runs after the table scan, so when a cell is found, its table's counts replace
                // those taken from a selected table.
                cellIsSelected = false;

                obj = getSelectionModel().getLeafObjects();

                for (int i = 0; i < obj.length; i++)
                {
                    VectorSelectableNode v = (VectorSelectableNode)obj[i];
                    // Only ancestors are checked, because v moves to its parent before the test.
                    // The walk ends at the first unlocked table or when getParent gives null.
                    while (v != null)
                    {
                        v = (VectorSelectableNode)v.getParent();
                        // The first unlocked table on the path sets the counts, so a cell in a
                        // table nested inside another table's cell takes the inner table's counts,
                        // as the commands act on that table.
                        if (v instanceof VisualTable && !((VisualTable) v).isLocked())
                        {
                            cellIsSelected = true;
                            rowCount = ((VisualTable)v).getRows();
                            columnCount = ((VisualTable)v).getCols();
                            break;
                        }
                    }
                }
            }
        });

        insertRowItem.addActionListener(menuListener);
        insertColumnItem.addActionListener(menuListener);
        removeRowItem.addActionListener(menuListener);
        removeColumnItem.addActionListener(menuListener);

        insertRowContextItem.addActionListener(menuListener);
        insertColumnContextItem.addActionListener(menuListener);
        removeRowContextItem.addActionListener(menuListener);
        removeColumnContextItem.addActionListener(menuListener);
    }

    //---------------------------------------------------------------
    public void removeRow(VisualTable t, int i)
    {
        // Runs RemoveRowAction for the given table and index through the selected document
        // editor's action manager; a LockedException only prints its stack trace. The three
        // methods below follow the same pattern with their own actions.
        try
        {
            DocumentEditor docEditor = docManager.getSelectedDocumentEditor();
            docEditor.getActionManager().perform(new RemoveRowAction(docEditor, t, i));
        }
        catch(LockedException e)
        {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------
    public void removeColumn(VisualTable t, int i)
    {
        try
        {
            DocumentEditor docEditor = docManager.getSelectedDocumentEditor();
            docEditor.getActionManager().perform(new RemoveColumnAction(docEditor, t, i));
        }
        catch(LockedException e)
        {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------
    public void insertRow(VisualTable t, int i)
    {
        try
        {
            DocumentEditor docEditor = docManager.getSelectedDocumentEditor();
            docEditor.getActionManager().perform(new InsertRowAction(docEditor, t, i));
        }
        catch(LockedException e)
        {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------
    public void insertColumn(VisualTable t, int i)
    {
        try
        {
            DocumentEditor docEditor = docManager.getSelectedDocumentEditor();
            docEditor.getActionManager().perform(new InsertColumnAction(docEditor, t, i));
        }
        catch(LockedException e)
        {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------------
    public boolean shouldShow()
    {
        // True only when every selected object is accepted; an empty selection gives true.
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
        // Entries are cast to VectorSelectableNode, so every selected object must be one. A table
        // is accepted itself; otherwise the answer comes from isChildOf with the VisualTable
        // class.
        VectorSelectableNode v = (VectorSelectableNode)obj;

        if (v instanceof VisualTable) return true;

        return v.isChildOf(VisualTable.class);
    }

    //---------------------------------------------------------
    public JPanel getPanel()
    {
        // No panel; this editor adds only menu items.
        return null;
    }

    //---------------------------------------------------------------------
    public void updatePanel()
    {
    }

    //---------------------------------------------------------------
    public void updateObjectMenu(JMenu objectMenu)
    {
        // Refreshes labels with the default locale first, so the items shown carry current text.
        updateEditorLocale(Locale.getDefault());

        // Enabled state comes from the table getSelectedTable finds now, while visibility comes
        // from the flags stored by the selection listener.
        boolean enabled = isEnabled();
        boolean added = false;

        if (tableIsSelected)
        {
            // A separator is added only when the menu already has entries; added stops a second
            // separator between the insert and remove groups.
            if (objectMenu.getItemCount() > 0) objectMenu.addSeparator();

            added = true;

            objectMenu.add(insertRowItem);
            objectMenu.add(insertColumnItem);

            insertRowItem.setEnabled(enabled);
            insertColumnItem.setEnabled(enabled);
        }

        if (cellIsSelected)
        {
            if (!added && objectMenu.getItemCount() > 0) objectMenu.addSeparator();

            objectMenu.add(removeRowItem);
            objectMenu.add(removeColumnItem);

            // A table keeps at least one row and column, so with rowCount 1 the remove-row item is
            // disabled: a 1x3 table allows removing a column but not a row.
            removeRowItem.setEnabled(enabled && rowCount > 1);
            removeColumnItem.setEnabled(enabled && columnCount > 1);
        }
    }

    //---------------------------------------------------------------
    public void updateEditorLocale(Locale l)
    {
        super.updateEditorLocale(l);

        // Sets the static WebBlender.strings locale before reading labels, then gives the menu
        // items and their pop-up twins the same texts.
        WebBlender.strings.setLocale(l);

        insertRowItem.setText(WebBlender.strings.get("tableInsertRow"));
        insertColumnItem.setText(WebBlender.strings.get("tableInsertColumn"));
        removeRowItem.setText(WebBlender.strings.get("tableRemoveRow"));
        removeColumnItem.setText(WebBlender.strings.get("tableRemoveColumn"));

        insertRowContextItem.setText(WebBlender.strings.get("tableInsertRow"));
        insertColumnContextItem.setText(WebBlender.strings.get("tableInsertColumn"));
        removeRowContextItem.setText(WebBlender.strings.get("tableRemoveRow"));
        removeColumnContextItem.setText(WebBlender.strings.get("tableRemoveColumn"));
    }

    //---------------------------------------------------------
    public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p)
    {
        // Same layout rules as updateObjectMenu, using the pop-up items, but labels are not
        // reloaded here.
        boolean enabled = isEnabled();
        boolean added = false;

        if (tableIsSelected)
        {
            if (menu.getComponentCount() > 0) menu.addSeparator();

            added = true;

            menu.add(insertRowContextItem);
            menu.add(insertColumnContextItem);

            insertRowContextItem.setEnabled(enabled);
            insertColumnContextItem.setEnabled(enabled);
        }

        if (cellIsSelected)
        {
            if (!added && menu.getComponentCount() > 0) menu.addSeparator();

            menu.add(removeRowContextItem);
            menu.add(removeColumnContextItem);

            removeRowContextItem.setEnabled(enabled && rowCount > 1);
            removeColumnContextItem.setEnabled(enabled && columnCount > 1);
        }
    }
}
