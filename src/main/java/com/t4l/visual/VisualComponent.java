package com.t4l.visual;

import com.t4l.tree.VectorSelectableNode;
import com.t4l.xml.XMLTag;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;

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

	/**
	 * Saves this component as a tag named after its class.
	 * @param media receives the bytes of media files under their entry names.
	 */
	public XMLTag toXML(Hashtable<String, byte[]> media) {
		XMLTag tag = new XMLTag(getClass().getSimpleName());
		writeXML(tag, media);
		return tag;
	}

	/**
	 * Writes this component's properties into its tag; subclasses call super first. This part
	 * writes the attributes "id" and "locked" and the child tags "key" (name and values); "type" is
	 * reserved too. SelectableObject.valueTag/readValue/addMedia save colours, paints, fonts and
	 * images.
	 */
	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		writeKeys(tag, media);
		if (locked) tag.setAttribute("locked", "true");
	}

	/** Reads the properties that writeXML wrote; media maps entry names to URLs. Subclasses call super first. */
	protected void readXML(XMLTag tag, Hashtable media) {
		readKeys(tag, media);
		locked = "true".equals(tag.getAttribute("locked"));
	}
}
