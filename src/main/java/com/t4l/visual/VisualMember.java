package com.t4l.visual;

import com.t4l.awt.AffineTransformUtils;
import com.t4l.awt.HasDropShadow;
import com.t4l.awt.HasTransparency;
import com.t4l.doc.ApplicationBroadcasterEvent;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.raster.filters.ImageFilter;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.xml.XMLTag;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * An object on a page. Its content spans (0, 0) to (width, height) in its own coordinates, and
 * its transform maps those to page coordinates (position, scale, rotation, flips), so moving or
 * resizing a member only changes the transform. Members inside a group also use page coordinates.
 * Painting defaults to painting the children in order (groups).
 */
public class VisualMember extends VisualComponent implements HasTransparency, HasDropShadow {
	/** Facts about the current drag (e.g. "name" of a library item), read once by the drop. */
	public static final Hashtable DRAG_HASHTABLE = new Hashtable();
	public static boolean SUPPORT_ANIMATIONS;

	protected float width, height;
	protected AffineTransform transform = new AffineTransform();
	/** The opacity, 0 to 1. */
	protected float alpha = 1;
	protected boolean shadowActive;
	protected Color shadowColor = Color.black;
	/** The shadow's opacity (0 to 1) and its offset down and right in page units. */
	protected float shadowOpacity = .5f, shadowDistance = 5;

	/**
	 * Gives dest the place of src (a theme's placeholder): dest is fitted into src's bounds, in
	 * the middle when it keeps its proportions, and takes src's opacity, shadow and link.
	 */
	public static void assignInterestingAttributes(VisualMember src, VisualMember dest, boolean keepProportions) {
		Rectangle2D r = src.getBounds(), d = dest.getBounds();
		if (keepProportions && d.getWidth() > 0 && d.getHeight() > 0) {
			double k = Math.min(r.getWidth() / d.getWidth(), r.getHeight() / d.getHeight());
			double w = d.getWidth() * k, h = d.getHeight() * k;
			r = new Rectangle2D.Double(r.getCenterX() - w / 2, r.getCenterY() - h / 2, w, h);
		}
		dest.setBounds(r);
		dest.alpha = src.alpha;
		dest.shadowActive = src.shadowActive;
		dest.shadowColor = src.shadowColor;
		dest.shadowOpacity = src.shadowOpacity;
		dest.shadowDistance = src.shadowDistance;
		if (src.getLink() != null && dest.getLink() == null) {
			dest.setLink(src.getLink());
			dest.setLinkType(src.getLinkType());
		}
	}

	/**
	 * Makes the members of something dropped, pasted or imported: a file (an animation, a picture,
	 * a text file, a snippet), an address (the picture or snippet it names, else a text box linking
	 * to it), a picture, or text (a text box). A movie while movies are unavailable gives a
	 * UserFriendlyException; anything else that can't be read an IllegalArgumentException.
	 */
	public static VisualMember[] createVisualMember(Object source, FeedbackMonitor monitor) {
		if (source instanceof VisualMember) {
			return new VisualMember[] {(VisualMember) source};
		}
		if (source instanceof Image) {
			Image img = new ImageIcon((Image) source).getImage();
			BufferedImage bi = new BufferedImage(Math.max(1, img.getWidth(null)), Math.max(1, img.getHeight(null)), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = bi.createGraphics();
			g.drawImage(img, 0, 0, null);
			g.dispose();
			return new VisualMember[] {new VisualImage(bi)};
		}
		if (source instanceof String) {
			return new VisualMember[] {new VisualTextBox((String) source, false)};
		}
		try {
			if (source instanceof URL) {
				VisualMember[] m = createVisualMember((URL) source, monitor, null);
				if (m.length > 0) {
					return m;
				}
				VisualTextBox t = new VisualTextBox(source.toString(), false);
				t.setLink((URL) source);
				return new VisualMember[] {t};
			}
			if (source instanceof File) {
				File f = (File) source;
				String type = com.t4l.io.MiscIO.getFileType(f, true);
				if (com.t4l.visual.animation.VisualAnimationMember.supportsFile(f)) {
					return new VisualMember[] {com.t4l.visual.animation.VisualAnimationMember.createMember(f, null, monitor)};
				}
				if (com.t4l.image.ImageUtilities.supportsReadingFileType(type)) {
					return new VisualMember[] {new VisualImage(f, null)};
				}
				if (com.t4l.Tech4Learning.getTextFileFilter().accept(f.getParentFile(), f.getName())) {
					VisualTextBox t = new VisualTextBox(readText(f), false);
					t.setName(f.getName());
					return new VisualMember[] {t};
				}
				if (type.equals("snippet") || type.equals("button")) {
					return readSnippet(f.toURI().toURL());
				}
				if (com.t4l.Tech4Learning.getGraphicImageMovieFileFilter().accept(f.getParentFile(), f.getName())
						&& !com.t4l.Tech4Learning.getGraphicImageFileFilter().accept(f) && !com.t4l.animation.MovieUtilities.isAvailable(type)) {
					throw new com.t4l.UserFriendlyException(com.t4l.Tech4Learning.strings.get("VisualMember.MoviesUnavailable", f.getName()));
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		throw new IllegalArgumentException("Unsupported: " + source);
	}

	/** The text of a text file (plain or RTF), with '\n' ending the lines. */
	static String readText(File f) throws Exception {
		if (com.t4l.io.MiscIO.getSuffix(f).equalsIgnoreCase("rtf")) {
			javax.swing.text.Document d = new javax.swing.text.DefaultStyledDocument();
			try (InputStream in = new FileInputStream(f)) {
				new javax.swing.text.rtf.RTFEditorKit().read(in, d, 0);
			}
			return d.getText(0, d.getLength()).trim();
		}
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\r\n", "\n").replace('\r', '\n').trim();
	}

	/** The members of a dropped file (see above); animations repaint in the frame's page view. */
	public static VisualMember[] createVisualMember(File file, Object unused, ApplicationFrame frame) {
		VisualMember[] m = createVisualMember(file, null);
		for (VisualMember x : m) {
			if (x instanceof com.t4l.visual.animation.VisualAnimationMember && frame != null && frame.getVisualCanvasPanel() != null) {
				((com.t4l.visual.animation.VisualAnimationMember) x).setRepaintable(frame.getVisualCanvasPanel().getRepaintable());
			}
		}
		return m;
	}

	/**
	 * Reads the members at an address: a snippet, or a picture or animation file (downloaded first;
	 * nothing when the download is cancelled). Other addresses give no members.
	 */
	public static VisualMember[] createVisualMember(URL url, FeedbackMonitor monitor, ApplicationFrame frame) throws Exception {
		String type = com.t4l.io.MiscIO.getFileType(url, false);
		if (type.equals("snippet") || type.equals("button")) {
			return readSnippet(url);
		}
		if (!com.t4l.image.ImageUtilities.supportsReadingFileType(type) && !com.t4l.visual.animation.VisualAnimationMember.supportsReadingFileType(type)) {
			return new VisualMember[0];
		}
		File f = "file".equals(url.getProtocol()) ? new File(url.toURI()) : com.t4l.io.MiscIO.downloadURL(url, null, monitor);
		if (monitor != null && monitor.isCancelled()) {
			return new VisualMember[0];
		}
		VisualMember[] m = createVisualMember(f, null, frame);
		for (VisualMember x : m) {
			x.setName(com.t4l.io.MiscIO.getFileNameWithoutSuffix(url.getPath()));
		}
		return m;
	}

	/** A snippet of shapes (see VisualShape.readSnippet), or a member exported as a ZIP of its XML and media. */
	static VisualMember[] readSnippet(URL url) throws Exception {
		try (InputStream in = new java.io.BufferedInputStream(url.openStream())) {
			in.mark(2);
			if (in.read() != 'P' || in.read() != 'K') {
				in.reset();
				return VisualShape.readSnippet(in);
			}
		}
		com.t4l.xml.XMLZipReader r = new com.t4l.xml.XMLZipReader(url, -1, null, null, null);
		r.read();
		return new VisualMember[] {createVisualMember(r.getMainTag(), r.resourceMap, null)};
	}

	/** Every member class that can be saved, found by its XML type (the simple class name). */
	private static final Class[] XML_CLASSES = {VisualMember.class, VisualShape.class, VisualBox.class, VisualGroup.class,
			VisualImage.class, VisualTextBox.class, VisualScrollPane.class, VisualTable.class,
			com.t4l.visual.animation.VisualAnimationMember.class, com.t4l.visual.animation.VisualBrokenAnimationMember.class,
			com.t4l.visual.animation.VisualGIFAnimationMember.class, com.t4l.visual.netcast.VisualNetcast.class,
			com.t4l.visual.netcast.VisualNetcastChannel.class, com.t4l.visual.netcast.VisualNetcastEpisode.class};

	private static Class getXMLClass(String type) {
		for (Class c : XML_CLASSES) {
			if (c.getSimpleName().equalsIgnoreCase(type)) return c;
		}
		return null;
	}

	/**
	 * Reads a saved member: its type is the tag's "type" child when present (a theme's
	 * document tag), else the tag's name.
	 * @param resources maps media entry names to URLs.
	 */
	public static VisualMember createVisualMember(XMLTag tag, Hashtable resources, Object unused) {
		Class c = getXMLClass(getXMLType(tag));
		if (c == null) {
			throw new IllegalArgumentException(getXMLType(tag));
		}
		try {
			VisualMember m = (VisualMember) c.getConstructor().newInstance();
			m.readXML(tag, resources);
			return m;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static String getXMLType(XMLTag tag) {
		XMLTag t = tag.getTag("type");
		return t != null && t.getValue() != null ? t.getValue() : tag.getName();
	}

	public static boolean supportsXMLType(String type) {
		return getXMLClass(type) != null;
	}

	/**
	 * Takes over the state of another member of this class (a snapshot read back for undo, or a
	 * copy): its properties, name, values and copies of its members. This member keeps its ID,
	 * parent, listeners and transient values.
	 */
	public void assign(Object obj) {
		VisualMember src = (VisualMember) ((VisualMember) obj).clone();
		try {
			for (Class c = getClass(); c != VectorSelectableNode.class; c = c.getSuperclass()) {
				for (Field f : c.isInstance(src) ? c.getDeclaredFields() : new Field[0]) {
					if (!Modifier.isStatic(f.getModifiers())) {
						f.setAccessible(true);
						f.set(this, f.get(src));
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		values = src.values;
		for (VectorSelectableNode c : getChildArray()) {
			((VisualMember) c).parent = null;
		}
		children = src.children;
		for (VectorSelectableNode c : getChildArray()) {
			((VisualMember) c).parent = this;
		}
		setName(src.getName());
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

	/** A copy of the transform from this member's own coordinates to page coordinates. */
	public AffineTransform getTransform() {
		return new AffineTransform(transform);
	}

	public void translate(int dx, int dy) {
		transform(AffineTransform.getTranslateInstance(dx, dy));
	}

	public void paint(Graphics2D g, boolean interactive) {
		for (int i = 0; i < getRealChildCount(); i++) {
			VisualComponent c = (VisualComponent) getChildAt(i);
			if (c instanceof VisualMember) ((VisualMember) c).paintWithEffects(g, interactive);
			else c.paint(g, interactive);
		}
	}

	/**
	 * Paints this member with its transparency and drop shadow: through an image at device
	 * resolution when either is in use, else straight through paint.
	 */
	public void paintWithEffects(Graphics2D g, boolean interactive) {
		if (alpha >= 1 && !shadowActive) {
			paint(g, interactive);
			return;
		}
		AffineTransform at = g.getTransform();
		Rectangle r = at.createTransformedShape(getBounds()).getBounds();
		r.grow(4, 4);
		if (g.getClip() != null) {
			r = r.intersection(at.createTransformedShape(g.getClip()).getBounds());
		}
		if (r.isEmpty()) return;
		BufferedImage layer = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D lg = layer.createGraphics();
		lg.setRenderingHints(g.getRenderingHints());
		lg.translate(-r.x, -r.y);
		lg.transform(at);
		paint(lg, interactive);
		lg.dispose();
		Graphics2D dg = (Graphics2D) g.create();
		dg.setTransform(new AffineTransform());
		if (shadowActive) {
			BufferedImage shadow = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D sg = shadow.createGraphics();
			sg.drawImage(layer, 0, 0, null);
			sg.setComposite(AlphaComposite.SrcIn);
			sg.setColor(shadowColor);
			sg.fillRect(0, 0, r.width, r.height);
			sg.dispose();
			Point2D d = at.deltaTransform(new Point2D.Float(shadowDistance, shadowDistance), null);
			dg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha * shadowOpacity));
			dg.drawImage(shadow, r.x + (int) Math.round(d.getX()), r.y + (int) Math.round(d.getY()), null);
		}
		dg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		dg.drawImage(layer, r.x, r.y, null);
		dg.dispose();
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float a) {
		alpha = a;
		changed("alpha");
	}

	/** Sets the opacity; the event tells which gesture did it (for undo). */
	public void broadcastTransparency(float a, ApplicationBroadcasterEvent event) {
		setAlpha(a);
	}

	public boolean isShadowActive() {
		return shadowActive;
	}

	public void setShadowActive(boolean b) {
		shadowActive = b;
		changed("shadow");
	}

	public Color getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(Color c) {
		shadowColor = c;
		changed("shadow");
	}

	public float getShadowOpacity() {
		return shadowOpacity;
	}

	public void setShadowOpacity(float f) {
		shadowOpacity = f;
		changed("shadow");
	}

	public float getShadowDistance() {
		return shadowDistance;
	}

	public void setShadowDistance(float f) {
		shadowDistance = f;
		changed("shadow");
	}

	/** Adds the size, transform, opacity and shadow to the saved ID, name, values and lock. */
	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		double[] m = new double[6];
		transform.getMatrix(m);
		tag.setAttribute("width", Float.toString(width));
		tag.setAttribute("height", Float.toString(height));
		tag.setAttribute("transform", m[0] + " " + m[1] + " " + m[2] + " " + m[3] + " " + m[4] + " " + m[5]);
		if (alpha != 1) tag.setAttribute("alpha", Float.toString(alpha));
		if (shadowActive) {
			tag.setAttribute("shadow", Integer.toHexString(shadowColor.getRGB()) + " " + shadowOpacity + " " + shadowDistance);
		}
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		width = Float.parseFloat(tag.getAttribute("width"));
		height = Float.parseFloat(tag.getAttribute("height"));
		String[] m = tag.getAttribute("transform").split(" ");
		double[] d = new double[6];
		for (int i = 0; i < 6; i++) {
			d[i] = Double.parseDouble(m[i]);
		}
		transform = new AffineTransform(d);
		if (tag.getAttribute("alpha") != null) alpha = Float.parseFloat(tag.getAttribute("alpha"));
		if (tag.getAttribute("shadow") != null) {
			String[] s = tag.getAttribute("shadow").split(" ");
			shadowActive = true;
			shadowColor = new Color((int) Long.parseLong(s[0], 16), true);
			shadowOpacity = Float.parseFloat(s[1]);
			shadowDistance = Float.parseFloat(s[2]);
		}
	}

	/** The member's link targets of the given class (its own link; text adds its hyperlinks). */
	public Object[] getLinks(Class type) {
		return type.isInstance(getLink()) ? new Object[] {getLink()} : new Object[0];
	}

	/** The nearest group that holds m (through scroll panes and other members), or null. */
	public VisualGroup getParentGroup(VisualMember m) {
		for (Object n = m.getParent(); n instanceof VisualMember; n = ((VisualMember) n).getParent()) {
			if (n instanceof VisualGroup) return (VisualGroup) n;
		}
		return null;
	}

	/** Drops what was drawn through the image filters (of the pictures inside), so it is made again. */
	public void setDirty(boolean b) {
		for (VectorSelectableNode c : getChildArray())
			if (c instanceof VisualMember)
				((VisualMember) c).setDirty(b);
	}

	/** Draws the pictures inside through the filters (a picture overrides this); null: none. */
	public void setImageFilter(ImageFilter[] filters) {
		for (VectorSelectableNode c : getChildArray())
			if (c instanceof VisualMember)
				((VisualMember) c).setImageFilter(filters);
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
