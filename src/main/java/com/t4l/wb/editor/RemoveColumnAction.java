package com.t4l.wb.editor;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualTable;

import java.io.File;

class RemoveColumnAction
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
	 * @param col the removed column
	 */
	public RemoveColumnAction(DocumentEditor e, VisualTable t, int col) throws LockedException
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
		// The first run removes the column and snapshots the result; later runs (redo) restore that
		// snapshot.
		if (newTable == null)
			{
			if (oldTable == null)
				{
				oldTable = writeObject(table);
				}
			table.removeColumn(column);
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
