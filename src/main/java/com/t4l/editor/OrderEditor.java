/*
 * Puts the stacking-order commands into the object menu and a member's contextual menu, each
 * calling order with its index in KEYS. order collects the distinct parents of the selected
 * members, computes each parent's new child order with newOrder and applies it through change,
 * which records each parent's child array so reorder can restore it on undo.
 */
package com.t4l.editor;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.visual.VisualMember;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualComponent;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.awt.geom.Point2D;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/** Offers the stacking order commands (to front, forward, backward, to back) in the menus. */
public class OrderEditor extends Editor {
	/**
	 * Each key's index is the step its items pass to order: 0 front, 1 forward, 2 backward, 3
	 * back.
	 */
	static final String[] KEYS = {"orderEditorFront", "orderEditorForward", "orderEditorBackward", "orderEditorBack"};

	ApplicationFrame frame;
	/**
	 * A Swing component sits in only one container at a time, so the object menu and the
	 * contextual menu each need their own items.
	 */
	LocalizedMenuItem[] items = new LocalizedMenuItem[KEYS.length];
	LocalizedMenuItem[] contextualItems = new LocalizedMenuItem[KEYS.length];

	public OrderEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		for (int a = 0; a < KEYS.length; a++) {
			final int step = a;
			items[a] = makeMenuItem(Tech4Learning.strings.get(KEYS[a]), null, Tech4Learning.strings, KEYS[a]);
			contextualItems[a] = makeMenuItem(Tech4Learning.strings.get(KEYS[a]), null, Tech4Learning.strings, KEYS[a]);
			items[a].addActionListener(e -> order(step));
			contextualItems[a].addActionListener(e -> order(step));
		}
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualMember;
	}

	public Component getPanel() {
		return null;
	}

	public void updatePanel() {
	}

	public void updateObjectMenu(JMenu menu) {
		if (menu.getItemCount() > 0)
			menu.addSeparator();
		for (LocalizedMenuItem item : items)
			menu.add(item);
	}

	public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p) {
		if (!(clickedObject instanceof VisualMember))
			return;
		if (menu.getComponentCount() > 0)
			menu.addSeparator();
		for (LocalizedMenuItem item : contextualItems) {
			// A locked member disables these commands in the contextual menu only; the object menu
			// items stay enabled.
			item.setEnabled(!((VisualMember) clickedObject).isLocked());
			menu.add(item);
		}
	}

	/** Moves the selection to the front, forward, backward or to the back (0 to 3) (ordering issue). */
	void order(int step) {
		Vector<VisualMember> v = new Vector<VisualMember>();
		for (Object o : getSelectionModel().getSelection())
			if (o instanceof VisualMember && ((VisualMember) o).getParent() != null)
				v.add((VisualMember) o);
		Vector<VectorSelectableNode> parents = new Vector<VectorSelectableNode>();
		for (VisualMember m : topMembers(v))
			if (!parents.contains(m.getParent()))
				parents.add((VectorSelectableNode) m.getParent());
		// No event key is passed, so each command is its own undoable change.
		change(frame.getDocumentEditor(), null, parents.toArray(new VectorSelectableNode[parents.size()]),
				p -> p.getChildArray(), OrderEditor::reorder, p -> reorder(p, newOrder(p, v, step)));
	}

	/** The children of p with the selected ones moved by the step. */
	static VectorSelectableNode[] newOrder(VectorSelectableNode p, Vector<VisualMember> selected, int step) {
		int n = ((VisualComponent) p).getRealChildCount();
		List<VectorSelectableNode> c = new ArrayList<VectorSelectableNode>(Arrays.asList(p.getChildArray()));
		// real is a view of c, so changes to it reorder c, and any children after the first n keep
		// their places.
		List<VectorSelectableNode> real = c.subList(0, n);
		if (step == 0 || step == 3) {
			List<VectorSelectableNode> s = new ArrayList<VectorSelectableNode>(real);
			s.retainAll(selected);
			real.removeAll(s);
			// The end of the list is the front: [A,B,C] with A selected gives [B,C,A] for step 0.
			real.addAll(step == 0 ? real.size() : 0, s);
		} else {
			boolean forward = step == 1;
			// Forward walks down from the top and backward up from the bottom, so a run of
			// selected members moves one place together: forward on [A,B,C] with A and B selected
			// swaps B with C, then A with C, giving [C,A,B].
			for (int i = forward ? n - 2 : 1; forward ? i >= 0 : i < n; i += forward ? -1 : 1) {
				int j = forward ? i + 1 : i - 1;
				if (selected.contains(real.get(i)) && !selected.contains(real.get(j)))
					Collections.swap(real, i, j);
			}
		}
		return c.toArray(new VectorSelectableNode[c.size()]);
	}

	/** Puts the children of p in this order. */
	static void reorder(VectorSelectableNode p, VectorSelectableNode[] order) {
		// Children already at their index are skipped, so an unchanged order inserts nothing.
		for (int i = 0; i < order.length; i++)
			if (p.getIndex(order[i]) != i)
				p.insertChild(order[i], i);
	}
}
