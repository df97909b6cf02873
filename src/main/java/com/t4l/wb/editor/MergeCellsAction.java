/*
 * Undoable action that calls mergeCells on one VisualTable, keeping writeObject snapshots from
 * before and after so undo and redo only reload a snapshot with assign.
 */
package com.t4l.wb.editor;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;

import java.io.File;
import java.util.Vector;

class MergeCellsAction
	extends Action
	{
	File oldTable = null;
	File newTable = null;
	
	/**
	 * Constructs an action.
	 *
	 * @param e the DocumentEditor
	 * @param t the changed table.
	 */
	public MergeCellsAction(DocumentEditor e, VisualTable t) throws LockedException
		{
		super(e, new Object[] { t });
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
		if (oldTable == null)
			{
			oldTable = writeObject(table);
			}
		// Only the first run merges and chooses the selection; redo reloads the stored result and
		// leaves the selection unchanged.
		if (newTable == null)
			{
			VisualComponent vc = table.mergeCells();
			newTable = writeObject(table);
			Vector v = new Vector();
			// A scroll pane adds its first child, then the merged component and each ancestor up
			// to, not including, the first VisualCanvas: for S in panel P in canvas C that gives
			// S's child, S, P, and a null result gives an empty selection.
			if (vc instanceof VisualScrollPane)
				{
				v.add(((VisualScrollPane) vc).getChildAt(0));
				}
			while (vc != null && !(vc instanceof VisualCanvas))
				{
				v.add(vc);
				vc = (VisualComponent) vc.getParent();
				}
			VisualMember[] array = (VisualMember[]) v.toArray(new VisualMember[v.size()]);
			setSelectionAfterAction(array);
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
