/*
 * Provides the Group and Ungroup commands, which change the member tree of the selected document.
 * Each command gathers members from the selection and records their parents and positions. It then
 * passes redo and undo runnables to perform, which runs them as one ChangeObjectsAction and
 * selects either the new group or the released members. updatePanel keeps the two items' enabled
 * state in step with the selection, and both menus reuse the same two items.
 */
package com.t4l.editor;

import com.t4l.Tech4Learning;
import com.t4l.awt.Repaintable;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualTable;
import com.t4l.visual.action.ChangeObjectsAction;
import java.awt.Component;
import java.util.Arrays;
import java.util.Vector;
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
		// The menu item always makes a plain group; a button group only comes from calling
		// group(true) directly.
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
		// Enabled states are recomputed from the current selection first, so a menu with both
		// items disabled gets neither item nor separator.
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
		Vector<VisualMember> v = new Vector<VisualMember>();
		for (Object o : getSelectionModel().getSelection())
			if (o instanceof VisualMember && ((VisualMember) o).getParent() != null)
				v.add((VisualMember) o);
		// Members inside another selected member are dropped, so a member is never moved both on
		// its own and inside its ancestor.
		VisualMember[] top = topMembers(v);
		if (top.length == 0 || top[0].getParent() instanceof VisualTable)
			return;
		final VectorSelectableNode p = (VectorSelectableNode) top[0].getParent();
		v.clear();
		// Only top members that are siblings of the first one are kept, in the parent's child
		// order; members under another parent are left out.
		for (VectorSelectableNode c : p.getChildArray())
			if (Arrays.asList(top).contains(c))
				v.add((VisualMember) c);
		if (v.size() < 2)
			return;
		final VisualMember[] m = v.toArray(new VisualMember[v.size()]);
		final int[] index = new int[m.length];
		for (int a = 0; a < m.length; a++)
			index[a] = p.getIndex(m[a]);
		final VisualGroup g = new VisualGroup(new VisualMember[0], asButton);
		perform(concat(m, p), () -> {
			for (VisualMember x : m)
				g.insertChild(x, g.getChildCount(), false);
			// The group takes the place of the last grouped member. For example, members at
			// indices 1, 3 and 4 give 4 - 3 + 1 = 2, which is the last member's slot once the
			// three members have left p.
			p.insertChild(g, index[m.length - 1] - m.length + 1);
		}, () -> {
			p.removeChild(g);
			// The recorded indices are ascending, so restoring them in order puts each member back
			// at its original slot: 1, then 3, then 4.
			for (int a = 0; a < m.length; a++)
				p.insertChild(m[a], index[a]);
		}, new Object[] {g});
	}

	/** Ungroups the selected groups that may be ungrouped, as one undoable change. */
	void ungroup() {
		final Vector<VisualGroup> groups = new Vector<VisualGroup>();
		final Vector<VisualMember> members = new Vector<VisualMember>();
		for (Object o : getSelectionModel().getSelection()) {
			if (o instanceof VisualGroup && ((VisualGroup) o).getParent() != null && (everythingUngroupable || ((VisualGroup) o).isUngroupable())) {
				groups.add((VisualGroup) o);
				for (VectorSelectableNode c : ((VisualGroup) o).getChildArray())
					members.add((VisualMember) c);
			}
		}
		if (groups.isEmpty())
			return;
		final VectorSelectableNode[] parents = new VectorSelectableNode[groups.size()];
		final int[] index = new int[groups.size()];
		// The children are captured before ungrouping so that undo can refill each group.
		final VectorSelectableNode[][] children = new VectorSelectableNode[groups.size()][];
		for (int a = 0; a < parents.length; a++) {
			parents[a] = (VectorSelectableNode) groups.get(a).getParent();
			children[a] = groups.get(a).getChildArray();
		}
		perform(concat(groups.toArray(), parents), () -> {
			for (int a = 0; a < parents.length; a++) {
				// The index is read at redo time, after earlier groups in the list have been
				// ungrouped. Undo therefore works backwards, so each index is valid again when its
				// group is reinserted.
				index[a] = parents[a].getIndex(groups.get(a));
				groups.get(a).ungroup();
			}
		}, () -> {
			for (int a = parents.length - 1; a >= 0; a--) {
				for (VectorSelectableNode c : children[a])
					groups.get(a).insertChild(c, groups.get(a).getChildCount(), false);
				parents[a].insertChild(groups.get(a), index[a]);
			}
		}, members.toArray());
	}

	/** Performs a change of the objects as one undoable step that selects the objects given. */
	void perform(Object[] changed, Runnable redo, Runnable undo, Object[] selectionAfter) {
		DocumentEditor d = docManager.getSelectedDocumentEditor();
		// A LockedException is swallowed without any message.
		try {
			ChangeObjectsAction a = new ChangeObjectsAction(d, changed, redo, undo);
			a.setSelectionAfterAction(selectionAfter);
			d.getActionManager().perform(a);
		} catch (LockedException e) {
		}
	}

	static Object[] concat(Object[] a, Object... b) {
		// The copy is typed Object[], so the elements of b can be stored even when a is narrower.
		// For example, a VisualMember[] can be joined with a parent node that is not a
		// VisualMember without an ArrayStoreException.
		Object[] c = Arrays.copyOf(a, a.length + b.length, Object[].class);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}
}
