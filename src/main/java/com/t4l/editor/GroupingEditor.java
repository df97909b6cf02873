package com.t4l.editor;

import com.t4l.Tech4Learning;
import com.t4l.awt.Repaintable;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import java.awt.Component;
import java.awt.geom.Point2D;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/** Offers Group and Ungroup in the object menu and the contextual menu. */
public class GroupingEditor extends Editor {
	DocumentManager docManager;
	Repaintable repaintable;
	/** when true every group can be ungrouped, not only the ones marked ungroupable */
	boolean everythingUngroupable;
	LocalizedMenuItem groupItem = makeMenuItem(Tech4Learning.strings.get("groupingEditorGroup"), null,
			Tech4Learning.strings, "groupingEditorGroup");
	LocalizedMenuItem ungroupItem = makeMenuItem(Tech4Learning.strings.get("groupingEditorUngroup"), null,
			Tech4Learning.strings, "groupingEditorUngroup");

	public GroupingEditor(SelectionModel selectionModel, DocumentManager docManager, Repaintable repaintable,
			boolean everythingUngroupable) {
		super(selectionModel);
		this.docManager = docManager;
		this.repaintable = repaintable;
		this.everythingUngroupable = everythingUngroupable;
		groupItem.addActionListener(e -> group(false));
		ungroupItem.addActionListener(e -> ungroup());
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualMember;
	}

	public Component getPanel() {
		return null;
	}

	/** Group needs two members; Ungroup needs a group that may be ungrouped. */
	public void updatePanel() {
		Object[] obj = getSelectionModel().getSelection();
		groupItem.setEnabled(obj.length > 1);
		boolean ungroup = false;
		for (int a = 0; a < obj.length; a++)
			ungroup |= obj[a] instanceof VisualGroup
					&& (everythingUngroupable || ((VisualGroup) obj[a]).isUngroupable());
		ungroupItem.setEnabled(ungroup);
	}

	public void updateObjectMenu(JMenu menu) {
		if (menu.getItemCount() > 0)
			menu.addSeparator();
		menu.add(groupItem);
		menu.add(ungroupItem);
	}

	public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p) {
		updatePanel();
		if (!groupItem.isEnabled() && !ungroupItem.isEnabled())
			return;
		if (menu.getComponentCount() > 0)
			menu.addSeparator();
		menu.add(groupItem);
		menu.add(ungroupItem);
	}

	/** Groups the selected members, as a button if asked (grouping issue). */
	public void group(boolean asButton) {
		throw new UnsupportedOperationException();
	}

	/** Ungroups the selected groups (grouping issue). */
	void ungroup() {
		throw new UnsupportedOperationException();
	}
}
