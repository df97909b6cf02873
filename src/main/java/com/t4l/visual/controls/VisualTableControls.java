package com.t4l.visual.controls;

import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTable;
import com.t4l.visual.action.ChangeObjectsAction;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Map;
import java.util.WeakHashMap;

/** The table editing of a page view: one per panel. */
public class VisualTableControls {
	static final Map<DroppableVisualCanvasPanel, VisualTableControls> controls = new WeakHashMap<DroppableVisualCanvasPanel, VisualTableControls>();

	final DroppableVisualCanvasPanel vcp;

	VisualTableControls(DroppableVisualCanvasPanel vcp) {
		this.vcp = vcp;
	}

	/** The table controls of a panel. */
	public static synchronized VisualTableControls get(DroppableVisualCanvasPanel p) {
		VisualTableControls c = controls.get(p);
		if (c == null) {
			controls.put(p, c = new VisualTableControls(p));
		}
		return c;
	}

	/**
	 * Offers a drop of new members at a point: true if it went into a table. The first member takes
	 * the place of the cell of an unlocked table under the point, as one undoable change, and is
	 * selected with its table; elsewhere the members are added to the page.
	 */
	public boolean drop(Object[] dropped, VisualMember[] members, Point p) {
		Point2D a = vcp.transformToAbstract(p);
		VisualComponent c = vcp.getComponentAtPoint(a, false, false);
		final VisualTable t = c instanceof VisualTable ? (VisualTable) c : null;
		final VisualMember cell = t == null || members.length == 0 ? null : t.getCellAt(a), m = cell == null ? null : members[0];
		if (cell == null) {
			return false;
		}
		DocumentEditor d = vcp.getDocumentEditor();
		try {
			ChangeObjectsAction action = new ChangeObjectsAction(d, new Object[] {t}, () -> t.replaceCell(cell, m), () -> t.replaceCell(m, cell));
			action.setSelectionAfterAction(new Object[] {m, t});
			d.getActionManager().perform(action);
			return true;
		} catch (LockedException e) {
			return false;
		}
	}
}
