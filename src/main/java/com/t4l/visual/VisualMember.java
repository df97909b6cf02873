package com.t4l.visual;

import com.t4l.awt.AffineTransformUtils;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.raster.filters.ImageFilter;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.xml.XMLTag;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * An object on a page. Its content spans (0, 0) to (width, height) in its own coordinates, and
 * its transform maps those to page coordinates (position, scale, rotation, flips), so moving or
 * resizing a member only changes the transform. Members inside a group also use page coordinates.
 * Painting defaults to painting the children in order (groups).
 */
public class VisualMember extends VisualComponent {
	/** Facts about the current drag (e.g. "name" of a library item), read once by the drop. */
	public static final Hashtable DRAG_HASHTABLE = new Hashtable();
	public static boolean SUPPORT_ANIMATIONS;

	protected float width, height;
	protected AffineTransform transform = new AffineTransform();

	public static void assignInterestingAttributes(VisualMember src, VisualMember dest, boolean p2) {
		throw new UnsupportedOperationException();
	}

	public static VisualMember[] createVisualMember(Object source, FeedbackMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public static VisualMember[] createVisualMember(File file, Object p1, ApplicationFrame frame) {
		throw new UnsupportedOperationException();
	}

	/** Reads the members at a URL; so far only snippets (see VisualShape.readSnippet). */
	public static VisualMember[] createVisualMember(URL url, FeedbackMonitor monitor, ApplicationFrame frame) throws Exception {
		if (!url.getPath().toLowerCase().endsWith(".snippet")) {
			throw new UnsupportedOperationException();
		}
		try (InputStream in = url.openStream()) {
			return VisualShape.readSnippet(in);
		}
	}

	public static VisualMember createVisualMember(XMLTag tag, Hashtable resources, Object p2) {
		throw new UnsupportedOperationException();
	}

	public static boolean supportsXMLType(String type) {
		throw new UnsupportedOperationException();
	}

	public void assign(Object obj) {
		throw new UnsupportedOperationException();
	}

	public Rectangle2D getBounds() {
		return transform.createTransformedShape(new Rectangle2D.Float(0, 0, width, height)).getBounds2D();
	}

	/** Moves and scales this member so its bounds become r. */
	public void setBounds(Rectangle2D r) {
		transform(AffineTransformUtils.createTransform(getBounds(), r));
	}

	public int getWidth() {
		return (int) Math.round(getBounds().getWidth());
	}

	public int getHeight() {
		return (int) Math.round(getBounds().getHeight());
	}

	/** Applies a page-space transform after the current one. */
	public void transform(AffineTransform t) {
		transform.preConcatenate(t);
		changed("transform");
	}

	public void translate(int dx, int dy) {
		transform(AffineTransform.getTranslateInstance(dx, dy));
	}

	public void paint(Graphics2D g, boolean interactive) {
		for (int i = 0; i < getRealChildCount(); i++) {
			((VisualComponent) getChildAt(i)).paint(g, interactive);
		}
	}

	public Object[] getLinks(Class type) {
		throw new UnsupportedOperationException();
	}

	public VisualGroup getParentGroup(VisualMember m) {
		throw new UnsupportedOperationException();
	}

	public void setDirty(boolean b) {
		throw new UnsupportedOperationException();
	}

	public void setImageFilter(ImageFilter[] filters) {
		throw new UnsupportedOperationException();
	}

	public void setLink(Object link) {
		setValue(KEY_LINK, link);
	}

	public void setLinkType(Object type) {
		setValue(KEY_LINK_TYPE, type);
	}

	public Object clone() {
		VisualMember m = (VisualMember) super.clone();
		m.transform = new AffineTransform(transform);
		return m;
	}
}
