package com.t4l.visual;

import com.t4l.tree.VectorSelectableNode;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

/**
 * Something visible in a document: a page (VisualCanvas) or an object on a page (VisualMember).
 * It has bounds in page units, a lock, a link, and paints itself.
 */
public abstract class VisualComponent extends VectorSelectableNode {
	/** Rendering hint: whether interactive controls (e.g. movie controllers) are painted. */
	public static final RenderingHints.Key KEY_INCLUDE_CONTROLS = new RenderingHints.Key(7041) {
		public boolean isCompatibleValue(Object val) {
			return val instanceof Boolean;
		}
	};
	public static final Object VALUE_INCLUDE_CONTROLS_FALSE = Boolean.FALSE;

	/** Value keys of the link (its target) and of the link type (see Links). */
	public static final String KEY_LINK = "link", KEY_LINK_TYPE = "link type";

	protected boolean locked;

	/** The bounds in page units. */
	public abstract Rectangle2D getBounds();

	/**
	 * Paints this component in page coordinates.
	 * @param interactive true on screen; false for thumbnails, printing and export.
	 */
	public abstract void paint(Graphics2D g, boolean interactive);

	/** The page this component is on (itself for a page), or null. */
	public VisualCanvas getCanvas() {
		for (VectorSelectableNode n = this; n != null; n = (VectorSelectableNode) n.getParent()) {
			if (n instanceof VisualCanvas) {
				return (VisualCanvas) n;
			}
		}
		return null;
	}

	public Object getLink() {
		return getValue(KEY_LINK);
	}

	public String getLinkType() {
		Object t = getValue(KEY_LINK_TYPE);
		return t == null ? null : t.toString();
	}

	/** The number of children that are document content (the first ones); others are helpers. */
	public int getRealChildCount() {
		return getChildCount();
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean b) {
		if (locked != b) {
			locked = b;
			changed("locked");
		}
	}
}
