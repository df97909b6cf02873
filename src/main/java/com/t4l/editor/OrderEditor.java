package com.t4l.editor;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.visual.VisualMember;
import java.awt.Component;
import java.awt.geom.Point2D;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/** Offers the stacking order commands (to front, forward, backward, to back) in the menus. */
public class OrderEditor extends Editor {
	static final String[] KEYS = {"orderEditorFront", "orderEditorForward", "orderEditorBackward", "orderEditorBack"};

	ApplicationFrame frame;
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
			item.setEnabled(!((VisualMember) clickedObject).isLocked());
			menu.add(item);
		}
	}

	/** Moves the selection to the front, forward, backward or to the back (0 to 3) (ordering issue). */
	void order(int step) {
		throw new UnsupportedOperationException();
	}
}
