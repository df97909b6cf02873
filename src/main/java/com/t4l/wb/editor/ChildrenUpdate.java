/*
 * Remembers nodes by ID when constructed and, when run against an action's document root, finds
 * each one again and walks up its ancestors, calling updateChildrenBounds on every VisualTable
 * among them.
 */
package com.t4l.wb.editor;

import com.t4l.action.Action;
import com.t4l.action.ActionHook;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualTable;

class ChildrenUpdate
	implements ActionHook
	{
	long[] id;
	public ChildrenUpdate(Object[] objects)
		{
		id = new long[objects.length];
		for (int i=0; i<objects.length; i++)
			{
			id[i] = ((VectorSelectableNode) objects[i]).getID();
			}
		}
		
	public void run(Action action)
		{
		VectorSelectableNode root = action.getDocumentRoot();
		for (int i=0; i<id.length; i++)
			{
			VectorSelectableNode t = root.getObjectID(id[i]);
			// The node itself is never checked, only its ancestors, because t moves to the parent
			// before the instanceof test.
			while (t.getParent() != null)
				{
				t = (VectorSelectableNode) t.getParent();
				if (t instanceof VisualTable)
					{
					((VisualTable) t).updateChildrenBounds();
					}
				}
			}
		}
	}
