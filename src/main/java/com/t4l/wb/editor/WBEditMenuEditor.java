/*
 * Supplies the Edit items (cut, copy, paste, delete, duplicate, select all) for the context menu
 * of canvases and visual members. The constructor builds the six items once and attaches one
 * shared listener to all of them. Each time a context menu is built, updateContextualMenu records
 * the clicked object, enables items by lock state, playback mode, canvas count and table-cell
 * leaves, and appends the same item instances to the menu.
 */
package com.t4l.wb.editor;

import com.t4l.editor.Editor;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTable;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.wb.WebBlenderActions;
import com.t4l.wb.WebBlenderFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.Locale;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class WBEditMenuEditor
	extends Editor
{
	WebBlenderFrame frame;
	WebBlenderActions actions;
	/**
	 * Holds the objects recorded by the last updateContextualMenu call; it starts empty so the
	 * listener has an array even before any menu is built.
	 */
	Object [] contextualArray = new Object[0];

	JMenuItem cutItem;
	JMenuItem copyItem;
	JMenuItem pasteItem;
	JMenuItem deleteItem;
	JMenuItem duplicateItem;
	JMenuItem selectAllItem;

	/**
	 * The same listener serves all six items and passes the recorded array to select with false as
	 * the second argument.
	 */
	ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
			select(contextualArray, false);
		}
	};

	public WBEditMenuEditor(WebBlenderFrame frame)
	{
		super(frame.getSelectionModel());
		this.frame = frame;
		this.actions = frame.getActions();
		
		// The items are created once here and reused, so each menu build re-adds these same
		// instances.
		this.cutItem = actions.makeContextualMenuItem(actions.cut, false); 
		this.copyItem = actions.makeContextualMenuItem(actions.copy, false); 
		this.pasteItem = actions.makeContextualMenuItem(actions.paste, false); 
		this.deleteItem = actions.makeContextualMenuItem(actions.delete, false); 
		this.duplicateItem = actions.makeContextualMenuItem(actions.duplicate, false); 
		this.selectAllItem = actions.makeContextualMenuItem(actions.selectAll, false);
		
		cutItem.addActionListener(actionListener);
		copyItem.addActionListener(actionListener);
		pasteItem.addActionListener(actionListener);
		deleteItem.addActionListener(actionListener);
		duplicateItem.addActionListener(actionListener);
		selectAllItem.addActionListener(actionListener);
	}

	/**
	 * Returns true only when the selection is non-empty and every element is accepted, so an empty
	 * selection gives false.
	 */
	public boolean shouldShow()
	{
		Object [] selection = getSelectionModel().getSelection();
		for (int i=0;i<selection.length;i++)
			if (!acceptsObject(selection[i]))
				return false;
		if (selection.length > 0)
			return true;
		return false;
	}

	public boolean acceptsObject(Object obj)
	{
		if (obj instanceof VisualCanvas)
			return true;
		if (obj instanceof VisualMember)
			return true;
		return false;
	}

	public JPanel getPanel()
	{
		return null;
	}

	public void updatePanel()
	{
	}

	public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p)
	{
		if (clickedObject instanceof VisualCanvas)
		{
			// A canvas click records an empty array, so the listener passes no objects; any other
			// clicked object, even null, is recorded alone.
			contextualArray = new Object[0];
		}
		else
		{
			contextualArray = new Object[1];
			contextualArray[0] = clickedObject;
		}
		
		// see if this object is locked
		boolean isLocked = true;
		// Anything that is not a VisualComponent, including null, stays counted as locked, so cut
		// and delete start disabled for it.
		if (clickedObject instanceof VisualComponent)
			isLocked = ((VisualComponent) clickedObject).isLocked();

		// see if we are in playback mode
		boolean playbackMode = 
			(frame.getVisualCanvasPanel().getMode() ==
			VisualCanvasPanel.PLAYBACK_MODE);

		if (!playbackMode)
		{
			// if locked disable delete and cut
			deleteItem.setEnabled(!isLocked);
			cutItem.setEnabled(!isLocked);
	
			boolean moreThanOneCanvas = frame.getGroup().getCanvasCount() > 1;
			boolean canvasIsSelected = getSelectionModel().getLeadingSelection() instanceof VisualCanvas;
			// This runs after the lock check and overrides it: with a canvas as leading selection
			// and two canvases, cut and delete are enabled even when the clicked object is locked;
			// with one canvas both are disabled.
			if (canvasIsSelected)
			{
				// if a canvas is the leading selection, enable cut and delete
				// only when there is more than one canvas, regardless of lockedness
				cutItem.setEnabled(moreThanOneCanvas);
				deleteItem.setEnabled(moreThanOneCanvas);
			}
			
	
			// see if we contain a child of visual table
			boolean containsTableCell = false;
			Object [] leaves = getSelectionModel().getLeafObjects();
			for (int i=0;i<leaves.length;i++)
			{
				// Each leaf object must be a VectorSelectableNode for this cast.
				VectorSelectableNode node = (VectorSelectableNode) leaves[i];
				if (node.isChildOf(VisualTable.class))
				{
					containsTableCell = true;
					break;
				}
			}
			// Duplicate is disabled as soon as any leaf lies inside a VisualTable; the loop stops
			// at the first such leaf.
			duplicateItem.setEnabled(!containsTableCell);
	
			pasteItem.setEnabled(true);
			copyItem.setEnabled(true);
			selectAllItem.setEnabled(true);
		}
		else
		{
			// disable everything
			cutItem.setEnabled(false);
			copyItem.setEnabled(false);
			pasteItem.setEnabled(false);
			deleteItem.setEnabled(false);
			duplicateItem.setEnabled(false);
			selectAllItem.setEnabled(false);
		}
		// add to the menu
		if (menu.getComponentCount()>0)
			menu.addSeparator();
		menu.add(cutItem);
		menu.add(copyItem);
		menu.add(pasteItem);
		menu.add(deleteItem);
		menu.add(duplicateItem);
		menu.add(selectAllItem);
	}

	/**
	 * The casts require every item to be a LocalizedMenuItem.
	 */
	public void updateEditorLocale(Locale l)
	{
		((LocalizedMenuItem)cutItem).updateLocale(l);
		((LocalizedMenuItem)copyItem).updateLocale(l);
		((LocalizedMenuItem)pasteItem).updateLocale(l);
		((LocalizedMenuItem)deleteItem).updateLocale(l);
		((LocalizedMenuItem)duplicateItem).updateLocale(l);
		((LocalizedMenuItem)selectAllItem).updateLocale(l);
	}
}
