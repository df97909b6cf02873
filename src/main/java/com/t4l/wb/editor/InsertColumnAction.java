/*
 * Undoable action that inserts a column into one VisualTable, keeping table snapshots from
 * writeObject for the states before and after the insert.
 */
package com.t4l.wb.editor;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualTable;

import java.io.File;

class InsertColumnAction
	extends Action
	{
	File oldTable;
	File newTable = null;
	int column;
	
	/**
	 * Constructs an action.
	 *
	 * @param e the DocumentEditor
	 * @param t the changed table.
	 * @param col the new column
	 */
	public InsertColumnAction(DocumentEditor e, VisualTable t, int col) throws LockedException
		{
		super(e, new Object[] { t }, new Object[] { t }, new Object[] { t });
		column = col;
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
		// The first run takes both snapshots around the insert; later runs (redo) reload the after
		// snapshot instead of inserting again, so the column is never added twice.
		if (newTable == null)
			{
			// If an earlier run failed after this snapshot was taken, the first snapshot is kept.
			if (oldTable == null)
				{
				oldTable = writeObject(table);
				}
			table.insertColumn(column);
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
