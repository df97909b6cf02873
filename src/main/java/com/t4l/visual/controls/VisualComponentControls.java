package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualMember;
import com.t4l.visual.swing.VisualCanvasPanel;

import java.awt.Point;

/**
 * Handles shown on a page view for one kind of editing (moving, shape nodes, paint handles, ...).
 * They are in use while both enabled (by the panel) and active (by the user).
 */
public class VisualComponentControls {
	public final VisualCanvasPanel vcp;
	protected final DocumentEditor documentEditor;
	public boolean active = true, enabled = true;

	public VisualComponentControls(VisualCanvasPanel vcp, DocumentEditor d) {
		this.vcp = vcp;
		documentEditor = d;
	}

	public boolean isActive() {
		return enabled && active;
	}

	public void setActive(boolean b) {
		active = b;
		vcp.repaint();
	}

	/**
	 * Offers a drop of new members (made from the dropped objects) at a point in the panel.
	 * @return true if these controls took it.
	 */
	public boolean drop(Object[] dropped, VisualMember[] members, Point p) {
		return false;
	}
}
