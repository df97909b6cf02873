/*
 * Declares the user actions that WebBlender windows use. Each field is made by the base
 * ActionList's makeAction from a key and an optional icon resource path. makeEditMenu builds the
 * Edit menu from a subset of these fields. getResourceFilePath overrides the resource location the
 * base class asks for.
 */
package com.t4l.wb;

import com.t4l.Tech4Learning;
import com.t4l.i18n.LocalizedMenu;
import com.t4l.prefs.FramePreferenceHandler;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.ActionList;

import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * Encapsulates actions that can be performed by the user in WebBlender.
 * 
 */

public class WebBlenderActions extends ActionList
{
	/**
	 * A slash-separated resource name with no extension.
	 */
	public String getResourceFilePath()
	{
		return "com/t4l/wb/resources/actionlist";
	}
	
	/**
	 * isGlobal and al go straight to ActionList; the action fields below are initialized after
	 * this super call returns, in declaration order.
	 */
	public WebBlenderActions(final boolean isGlobal, final ActionListener al)
	{
		super(isGlobal, al);
	}

	/**
	 * Each field is created once per WebBlenderActions instance from only its key and icon path,
	 * so fields can share an icon, as addImageFile and addImageMovieFile do.
	 */
	public final AbstractAction modePlayback = makeAction("modePlayback", "wb/resources/bru.png");

	public final AbstractAction	modeEdit = makeAction("modeEdit", "wb/resources/aru.png");
	public final AbstractAction	modeFullscreen = makeAction("modeFullscreen", "wb/resources/buttonFullScreen.png");
	
	public final AbstractAction addRectangle = makeAction("addRectangle", "wb/resources/cru.png");
	public final AbstractAction addShape = makeAction("addShape", "wb/resources/shape.png");
	public final AbstractAction addTable = makeAction("addTable", "wb/resources/table.png");
	public final AbstractAction magnifyTool = makeAction("magnifyTool", "wb/resources/toolMagnify.png");
	public final AbstractAction handTool = makeAction("handTool", "wb/resources/hand.png");
	public final AbstractAction canvasTool = makeAction("canvasTool", "wb/resources/canvas.png");
	public final AbstractAction arrowTool = makeAction("arrowTool", "wb/resources/arrow.png");
	public final AbstractAction addFrame = makeAction("addFrame", "wb/resources/frame.png");
	public final AbstractAction addImageFile = makeAction("addImageFile", "wb/resources/toolImage.png");
	public final AbstractAction addImageMovieFile = makeAction("addImageMovieFile", "wb/resources/toolImage.png");
	public final AbstractAction addImage = makeAction("addImage", "wb/resources/image_popout.png");
	public final AbstractAction addText = makeAction("addText", "wb/resources/text.png");
	public final AbstractAction addNetcast = makeAction("addNetcast", "wb/resources/toolNetcast.png");
	
	public final AbstractAction print = makeAction("print", "wb/resources/print.png");
	public final AbstractAction printChooser = makeAction("printChooser", "wb/resources/print.png");

	/**
	 * A null icon path makes an action with no icon.
	 */
	public final AbstractAction printCurrent = makeAction("printCurrent", null);

	public final AbstractAction pageOptions = makeAction("pageOptions", null);
	public final AbstractAction nextPage = makeAction("nextPage", null);
	public final AbstractAction prevPage = makeAction("prevPage", null);
	public final AbstractAction closeProject = makeAction("closeProject", null);
	
	public final AbstractAction exportProject = makeAction("exportProject", "wb/resources/toolbarPublish.png");
	public final AbstractAction exportProjectToFile = makeAction("exportProjectToFile", "wb/resources/toolbarPublishLocal.png");
	public final AbstractAction exportProjectToFTP = makeAction("exportProjectToFTP", "wb/resources/toolbarPublishFTP.png");
	/**
	 * Shares its icon with exportProjectToFTP, so the two differ only by key.
	 */
	public final AbstractAction exportProjectToWebDav = makeAction("exportProjectToWebDav", "wb/resources/toolbarPublishFTP.png");
	public final AbstractAction exportProjectToZIP = makeAction("exportProjectToZIP", "wb/resources/toolbarPublishBb.png");
	public final AbstractAction exportProjectToMac = makeAction("exportProjectToMac", "wb/resources/toolbarDotMac.png");
	public final AbstractAction exportPage = makeAction("exportPage", null);
	public final AbstractAction exportPages = makeAction("exportPages", null);
	public final AbstractAction exportSelection = makeAction("exportSelection", null);
	public final AbstractAction batchConverterItem = makeAction("batchConverterItem", null);
	
	public final AbstractAction copy = makeAction("copy", "wb/resources/copy.png");
	public final AbstractAction cut = makeAction("cut", "wb/resources/cut.png");
	public final AbstractAction delete = makeAction("delete", null);
	
	public final AbstractAction exit = makeAction("exit", null);
	public final AbstractAction duplicate = makeAction("duplicate", null);
	public final AbstractAction newProject = makeAction("newProject", "wb/resources/new.png");
	public final AbstractAction newThemeProject = makeAction("newThemeProject", null);
	public final AbstractAction openProject = makeAction("openProject", "wb/resources/open.png");
	public final AbstractAction paste = makeAction("paste", "wb/resources/paste.png");
	public final AbstractAction preferences = makeAction("preferences", null);
	public final AbstractAction proxyPreferences = makeAction("proxyPreferences", null);
	public final AbstractAction redo = makeAction("redo", null);
	public final AbstractAction saveProject = makeAction("saveProject", "wb/resources/save.png");
	public final AbstractAction saveProjectAs = makeAction("saveProjectAs", null);
	public final AbstractAction saveProjectAsTemplate = makeAction("saveProjectAsTemplate", null);
	public final AbstractAction revertProject = makeAction("revertProject", null);
	public final AbstractAction selectAll = makeAction("selectAll", null);
	public final AbstractAction undo = makeAction("undo", "wb/resources/undo.png");
	public final AbstractAction unselect = makeAction("unselect", null);
	
	/**
	 * addPageSub and addPage use the same icon and are told apart only by their keys.
	 */
	public final AbstractAction addPageSub = makeAction("addPageSub", "wb/resources/toolbarPage.png");

	public final AbstractAction addPage = makeAction("addPage", "wb/resources/toolbarPage.png");

	public final AbstractAction	addPageNew = makeAction("addPageNew", "wb/resources/toolbarBlankPage.png");
	public final AbstractAction	addPageFile = makeAction("addPageFile", "wb/resources/frame_file.png");
	public final AbstractAction	addPageFolder = makeAction("addPageFolder", "wb/resources/toolbarFrameFolder.png");
	public final AbstractAction addPageProjectFile = makeAction("addPageProjectFile", "wb/resources/WBFile.png");
	public final AbstractAction addPageShareProjectFile = makeAction("addPageShareProjectFile", "wb/resources/WBShareFile.png");
	public final AbstractAction addPagePics = makeAction("addPagePics", "wb/resources/frame_pics4learning.png");
	
	/**
	 * Builds a new localized Edit menu on each call while holding synchronizationLock from the
	 * base class: undo and redo, a separator, then the clipboard and selection entries.
	 */
	public JMenu makeEditMenu(final JFrame frame)
	{
		final JMenu menu;
		
		synchronized (synchronizationLock)
		{
			menu = new LocalizedMenu(WebBlender.strings, "menuEdit");
			
			// The flag passed to makeMenuItem is false for every edit entry and true only for
			// preferences.
			menu.add(makeMenuItem(undo, false));
			menu.add(makeMenuItem(redo, false));
			menu.addSeparator();
			
			menu.add(makeMenuItem(cut, false));
			menu.add(makeMenuItem(copy, false));
			menu.add(makeMenuItem(paste, false));
			menu.add(makeMenuItem(delete, false));
			menu.add(makeMenuItem(duplicate, false));
			
			menu.add(makeMenuItem(selectAll, false));
			menu.add(makeMenuItem(unselect, false));
			
			// When usingMac is set, preferences are not placed in this menu but registered with
			// PreferenceManager through a FramePreferenceHandler for this frame; otherwise they
			// are the menu's last item.
			if (usingMac)
			{
				PreferenceManager.addPreferenceHandler(new FramePreferenceHandler(frame, preferences, true));
			}
			else
			{
				menu.add(makeMenuItem(preferences, true));
			}
		}
		
		return menu;
	}
	
	/**
	 * Loads the popup arrow icon through Tech4Learning by resource path, the same style of path
	 * the action icons use.
	 */
	public ImageIcon getPopupArrowIcon()
	{
		return Tech4Learning.getIcon("wb/resources/popupArrow.png");	
	}
}
