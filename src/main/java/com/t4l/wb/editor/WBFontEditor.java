package com.t4l.wb.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.gui.BasicFontEditor;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.netcast.VisualNetcast;

public class WBFontEditor
	extends BasicFontEditor
{
	public WBFontEditor(ApplicationFrame f)
	{
		super(f);
	}

	// if anything in this selection is a netcast or lies inside one, do not
	// allow font panel access
	public boolean shouldShow()
	{
		Object [] selection = getSelectionModel().getSelection();
		for (int i=0;i<selection.length;i++)
		{
			if (selection[i] instanceof VisualComponent)
			{
				VisualComponent v = (VisualComponent) selection[i];
				// Walks up the chain of parents until a parent is not a VisualComponent. A netcast
				// at any level hides the editor.
				while (v != null)
				{
					if (v instanceof VisualNetcast)
						return false;
					Object parent = v.getParent();
					if (parent instanceof VisualComponent) v = (VisualComponent) parent;
					else v = null;
				}
			}
		}
		return super.shouldShow();
	}


	public boolean acceptsObject(Object obj)
	{
		// check if we are part of a button
		if (obj instanceof VisualMember)
		{
			// Members whose parent group is a button are rejected, even if the superclass would
			// accept them.
			VisualGroup g = ((VisualMember) obj).getParentGroup((VisualMember) obj);
			if (g != null && g.isButton())
			{
				return false;
			}
		}

		return super.acceptsObject(obj);
	}
}
