package com.t4l.wb.editor;

import com.t4l.debug.BuildInfo;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.ExportVisualMemberEditor;
import com.t4l.io.MiscIO;
import com.t4l.util.Strings;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.wb.WebBlender;

import java.io.File;

import javax.swing.JFrame;

/**
 * The export editor for this application. It rejects some member types, exports a single button as
 * a button, and hides scroll bars on exported buttons.
 */
public class WBExportVisualMemberEditor extends ExportVisualMemberEditor
{
	public WBExportVisualMemberEditor(SelectionModel model, DocumentManager m, String menuItemName, String nameOfApp, Strings strings, String nameKey)
	{
		// The version passed on is the build number with a fixed prefix; build 123 gives
		// "v2.0.123".
		super(model, m, menuItemName, nameOfApp, "v2.0." + BuildInfo.buildNumber, strings, nameKey);
	}

	
	// determine the default save directory
	public File getDefaultSaveDirectory()
	{
		return new File(MiscIO.mydocuments);		
	}

	
	/**
	 * Rejects boxes, tables, netcasts and animation members. The children of an ungroupable group
	 * are checked recursively, so one rejected descendant rejects the group. Other groups go
	 * straight to the superclass check.
	 */
	public boolean acceptsObject(Object obj)
	{
		if (obj instanceof VisualBox)
			return false;

		if (obj instanceof VisualTable)
			return false;

		if (obj instanceof VisualNetcast)
			return false;

		if (obj instanceof VisualAnimationMember)
			return false;

		// if this is a group, check to see if this group has any of the 
		// above invalid objects
		if (obj instanceof VisualGroup)
		{
			VisualGroup g = (VisualGroup) obj;
			if (g.isUngroupable())
			{
				for (int i=0;i<g.getChildCount();i++)
				{
					if (!acceptsObject(g.getChildAt(i)))
						return false;
				}
			}
		}

		return super.acceptsObject(obj);
	}

	// if the visual member is a button, save it as a button
	protected String exportType(VisualMember m)
	{
		if (m instanceof VisualGroup && ((VisualGroup) m).isButton())
			return "button";

		return super.exportType(m);
	}

	// if the selected stuff is a button, change the label of this menu
	// item
	public void updatePanel()
	{
		Object [] selection = getSelectionModel().getSelection();

		// count the number of visual members in this selection
		int visualMemberCount = 0;
		// count the number of buttons in this selection
		int buttonCount = 0;
		for (int i=0;i<selection.length;i++)
		{
			if (selection[i] instanceof VisualMember) 
				visualMemberCount++;
			if (selection[i] instanceof VisualGroup && ((VisualGroup) selection[i]).isButton())
				//  if there is more than one button then its not really 
				// a button
				buttonCount++;
		}

		// there is something to export
		exportItem.setEnabled(visualMemberCount > 0);

		// if there is only one button...
		if (buttonCount == 1)
		{
			// change the label of the menu item, but only if a button
			// is selected
			exportItem.setKey("menuExportMemberButton");
		} 
		else
		{
			exportItem.setKey("menuExportMemberSnippet");
		}

		// The text is read from the key only after the key has been set, so it always matches the
		// current label.
		exportItem.setText(WebBlender.strings.get(exportItem.getKey()));
	}

	// if saving a visual group that is a button, turn off the scroll bars 
	// if they exist
	protected void export(VisualMember v, File dest, JFrame host, String nameOfApp, String appVersion)
	{
		// The scroll bar changes below are made on this clone.
		v = (VisualMember) v.clone();

		if (v instanceof VisualGroup && ((VisualGroup) v).isButton())
			setScrollbarEnabled(v, false, false);

		super.export(v, dest, host, nameOfApp, appVersion);
	}

	/**
	 * Applies the settings to every VisualMember descendant up to getRealChildCount. Children that
	 * are not VisualMembers are skipped, along with their subtrees.
	 */
	private void setScrollbarEnabled(VisualMember m, boolean horizontal, boolean vertical)
	{
		if (m instanceof VisualScrollPane)
		{
			((VisualScrollPane) m).setHorizontalScrollBarVisible(horizontal);
			((VisualScrollPane) m).setVerticalScrollBarVisible(vertical);
		}

		int childCount = m.getRealChildCount();
		for (int i=0;i<childCount;i++)
			if (m.getChildAt(i) instanceof VisualMember)
				setScrollbarEnabled((VisualMember) m.getChildAt(i), horizontal, vertical);
	}

}
