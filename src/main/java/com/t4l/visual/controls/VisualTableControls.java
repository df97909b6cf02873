package com.t4l.visual.controls;

import com.t4l.visual.VisualMember;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;

import java.awt.Point;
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
	 * Offers a drop of new members at a point: true if it went into a table. Tables have no cell
	 * that takes a dropped member yet, so the members are added to the page.
	 */
	public boolean drop(Object[] dropped, VisualMember[] members, Point p) {
		return false;
	}
}
