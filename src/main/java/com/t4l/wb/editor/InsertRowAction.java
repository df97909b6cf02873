/*
 * Undoable action that inserts a row into one VisualTable, storing writeObject snapshots of the
 * table before and after the insert.
 */
package com.t4l.wb.editor;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualTable;

import java.io.File;

class InsertRowAction
	extends Action
	{
	File oldTable;
	File newTable = null;
	int row;
	
	/**
	 * Constructs an action.
	 *
	 * @param e the DocumentEditor
	 * @param t the changed table.
	 * @param row the new row
	 */
	public InsertRowAction(DocumentEditor e, VisualTable t, int row) throws LockedException
		{
		super(e, new Object[] { t }, new Object[] { t }, new Object[] { t });
		this.row = row;
		}
		
	protected boolean concatenateAfter(Action secondAction)
		{
		return false;
		}
		
	protected void doWork()
		throws Exception
		{
		Object[] obj = getChangedObjects();
		VisualTable table = (VisualTable) obj[0];
		// Only the first run actually inserts; a redo reloads the after snapshot, so a second row
		// is never added.
		if (newTable == null)
			{
			// Keeps the first snapshot if an earlier run stopped after taking it.
			if (oldTable == null)
				{
				oldTable = writeObject(table);
				}
			table.insertRow(row);
			newTable = writeObject(table);
			}
		else
			{
			table.assign(readObject(newTable));
			}
		}
		
	protected void undoWork()
		throws Exception
		{
		Object[] obj = getChangedObjects();
		VisualTable table = (VisualTable) obj[0];
		table.assign(readObject(oldTable));
		}
	}
