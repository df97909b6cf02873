package com.t4l.visual;

import com.t4l.tree.VectorSelectableNode;
import com.t4l.xml.XMLTag;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;

/**
 * Members kept together: they are moved, scaled and painted as one. The members keep their own
 * page coordinates, so the bounds of a group are the union of theirs and transforming the group
 * transforms each of them. A button is a group published as one linked picture.
 */
public class VisualGroup extends VisualMember {
	protected boolean button, ungroupable = true;

	public VisualGroup() {
	}

	/** Groups the members (in this order, the last on top); a button if <code>button</code>. */
	public VisualGroup(VisualMember[] members, boolean button) {
		for (VisualMember m : members) {
			insertChild(m, getChildCount(), false);
		}
		this.button = button;
	}

	public boolean isButton() {
		return button;
	}

	/** Whether the user may take this group apart (imported documents and netcasts may not). */
	public boolean isUngroupable() {
		return ungroupable;
	}

	public void setUngroupable(boolean b) {
		ungroupable = b;
	}

	/** Puts the members in this group's place in its parent, in the same order, and removes the group. */
	public void ungroup() {
		VectorSelectableNode p = parent;
		int i = p.getIndex(this);
		VectorSelectableNode[] c = getChildArray();
		p.removeChild(this);
		for (int a = 0; a < c.length; a++) {
			p.insertChild(c[a], i + a);
		}
	}

	public Rectangle2D getBounds() {
		if (getRealChildCount() == 0) {
			return super.getBounds();
		}
		Rectangle2D r = null;
		for (int i = 0; i < getRealChildCount(); i++) {
			Rectangle2D b = ((VisualComponent) getChildAt(i)).getBounds();
			if (r == null) {
				r = b;
			} else {
				r.add(b);
			}
		}
		return r;
	}

	public void transform(AffineTransform t) {
		for (int i = 0; i < getRealChildCount(); i++) {
			((VisualMember) getChildAt(i)).transform(t);
		}
		super.transform(t);
	}

	/** Adds the button and ungroupable flags and the members (in a "members" tag). */
	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		if (button) {
			tag.setAttribute("button", "true");
		}
		if (!ungroupable) {
			tag.setAttribute("ungroupable", "false");
		}
		XMLTag members = new XMLTag("members");
		for (int i = 0; i < getRealChildCount(); i++) {
			members.addTag(((VisualComponent) getChildAt(i)).toXML(media));
		}
		tag.addTag(members);
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		button = "true".equals(tag.getAttribute("button"));
		ungroupable = !"false".equals(tag.getAttribute("ungroupable"));
		XMLTag members = tag.getTag("members");
		for (int i = 0; members != null && i < members.getTagCount(); i++) {
			insertChild(createVisualMember(members.getTag(i), media, null), getChildCount(), false);
		}
	}
}
