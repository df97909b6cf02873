package com.t4l.wb.editor;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualTable;

import java.io.File;

class SplitCellsAction
	extends Action
	{
	File oldTable;
	File newTable = null;
	boolean horizontal;
	
	/**
	 * Constructs an action.
	 *
	 * @param e the DocumentEditor
	 * @param t the changed table.
	 * @param horizontal true to split merged cells into rows, false into columns
	 */
	public SplitCellsAction(DocumentEditor e, VisualTable t, boolean horizontal) throws LockedException
		{
		super(e, new Object[] { t }, new Object[] { t }, new Object[] { t });
		this.horizontal = horizontal;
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
		// The first run splits the selected cells and snapshots the result; later runs (redo) restore that
		// snapshot.
		if (newTable == null)
			{
			if (oldTable == null)
				{
				oldTable = writeObject(table);
				}
			table.splitCells(horizontal);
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
