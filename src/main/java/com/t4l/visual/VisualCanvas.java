package com.t4l.visual;

import com.t4l.audio.AudioUtilities;
import com.t4l.audio.tts.TTSEntry;
import com.t4l.awt.Fillable;
import com.t4l.awt.Guides;
import com.t4l.awt.Paintable;
import com.t4l.html.HTMLExporter;
import com.t4l.xml.XMLTag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.event.ChangeEvent;

/**
 * A page: a size in page units (pixels of the published page), a background fill, guides, and
 * its members as children (painted in child order, the last one on top). The parent of a page is
 * its VisualCanvasGroup.
 */
public class VisualCanvas extends VisualComponent implements HTMLExporter, Paintable, Fillable {
	int width, height;
	Paint fill;
	boolean fillActive;
	Guides guides = new Guides();
	int units;
	boolean constrainingChildren;
	/** Rendered thumbnails by size; dropped whenever something on the page changes. */
	Hashtable<Dimension, BufferedImage> thumbnails = new Hashtable<>();

	public VisualCanvas(Color fill, int width, int height) {
		this(fill, width, height, true);
	}

	public VisualCanvas(Color fill, int width, int height, boolean fillActive) {
		this.fill = fill;
		this.width = width;
		this.height = height;
		this.fillActive = fillActive;
	}

	/**
	 * Reads a saved page (a "child" tag of type "canvas").
	 * @param media maps the file's media entry names to URLs.
	 * @param group the project reading the page, which then links it to its other pages; without
	 * one, links to other pages are dropped.
	 */
	public VisualCanvas(XMLTag tag, Hashtable media, boolean unused, Object group, Object unused2) {
		readXML(tag, media);
		if (getValue(AudioUtilities.KEY_AUDIO) instanceof TTSEntry) ((TTSEntry) getValue(AudioUtilities.KEY_AUDIO)).setTextBoxRoot(this);
		if (!(group instanceof VisualCanvasGroup)) resolveReferences();
	}

	/** Saved as a "child" tag of type "canvas", as the pages of a project are. */
	public XMLTag toXML(Hashtable<String, byte[]> media) {
		XMLTag tag = new XMLTag("child");
		writeXML(tag, media);
		return tag;
	}

	/** Adds the size, fill, guide settings and members. */
	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		tag.addTag(new XMLTag("type")).setValue("canvas");
		tag.setAttribute("width", Integer.toString(width));
		tag.setAttribute("height", Integer.toString(height));
		tag.setAttribute("fillActive", Boolean.toString(fillActive));
		tag.setAttribute("units", Integer.toString(units));
		tag.setAttribute("guides", guides.areVisible() + " " + guides.areLocked() + " " + guides.isGuideSnapOn());
		for (boolean v : new boolean[] {true, false}) {
			StringBuilder b = new StringBuilder();
			for (float f : guides.getGuides(v)) {
				b.append(b.length() == 0 ? "" : " ").append(f);
			}
			tag.setAttribute(v ? "xguides" : "yguides", b.toString());
		}
		if (fill != null) tag.addTag(valueTag("fill", fill, media));
		for (VisualMember m : getMembers()) {
			tag.addTag(m.toXML(media));
		}
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		width = Integer.parseInt(tag.getAttribute("width"));
		height = Integer.parseInt(tag.getAttribute("height"));
		fillActive = Boolean.parseBoolean(tag.getAttribute("fillActive"));
		units = Integer.parseInt(tag.getAttribute("units"));
		String[] g = tag.getAttribute("guides").split(" ");
		guides.setVisible(Boolean.parseBoolean(g[0]));
		guides.setLocked(Boolean.parseBoolean(g[1]));
		guides.setGuideSnapOn(Boolean.parseBoolean(g[2]));
		for (boolean v : new boolean[] {true, false}) {
			for (String f : tag.getAttribute(v ? "xguides" : "yguides").split(" ")) {
				if (!f.isEmpty()) guides.add(v, Float.parseFloat(f));
			}
		}
		fill = tag.getTag("fill") == null ? null : (Paint) readValue(tag.getTag("fill"), media);
		for (int i = 0; i < tag.getTagCount(); i++) {
			XMLTag t = tag.getTag(i);
			if (VisualMember.supportsXMLType(t.getName())) {
				add(VisualMember.createVisualMember(t, media, this), false);
			}
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Rectangle2D getBounds() {
		return getRectangle();
	}

	public Rectangle getRectangle() {
		return new Rectangle(0, 0, width, height);
	}

	public VisualCanvasGroup getCanvasGroup() {
		return (VisualCanvasGroup) getParent();
	}

	public Paint getFill() {
		return fill;
	}

	public void setFill(Paint fill) {
		this.fill = fill;
		changed("fill");
	}

	public boolean isFillActive() {
		return fillActive;
	}

	public void setFillActive(boolean b) {
		fillActive = b;
		changed("fill");
	}

	public Guides getGuides() {
		return guides;
	}

	/** The ruler units shown for this page. */
	public void setUnits(int units) {
		this.units = units;
	}

	/** Whether members are kept on the page while they are moved. */
	public void setConstrainingChildren(boolean b) {
		constrainingChildren = b;
	}

	public VisualMember[] getMembers() {
		VisualMember[] m = new VisualMember[getRealChildCount()];
		for (int i = 0; i < m.length; i++) {
			m[i] = (VisualMember) getChildAt(i);
		}
		return m;
	}

	public void add(VisualMember m) {
		add(m, true);
	}

	/** @param broadcast whether listeners hear of the change. */
	public void add(VisualMember m, boolean broadcast) {
		insert(m, getChildCount(), broadcast);
	}

	public void insert(VisualMember m, int index, boolean broadcast) {
		insertChild(m, index, broadcast);
		thumbnails.clear();
	}

	public void remove(VisualMember m) {
		removeChild(m);
	}

	/** Moves a member so it is centred on the page. */
	public void center(VisualMember m) {
		Rectangle2D r = m.getBounds();
		m.translate((int) Math.round((width - r.getWidth()) / 2 - r.getX()), (int) Math.round((height - r.getHeight()) / 2 - r.getY()));
	}

	public void paint(Graphics2D g, boolean interactive) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (fillActive && fill != null) {
			g2.setPaint(fill);
			g2.fill(getRectangle());
		}
		for (VisualMember m : getMembers()) {
			m.paintWithEffects(g2, interactive);
		}
		g2.dispose();
	}

	/**
	 * Returns the page scaled to fit inside a size (keeping its proportions), drawn into dest when
	 * dest has that size, else into a new image the caller may keep. The rendering is cached.
	 */
	public BufferedImage getThumbnail(BufferedImage dest, Dimension maxSize, boolean interactive) {
		BufferedImage t = thumbnails.get(maxSize);
		if (t == null) {
			double scale = Math.min(maxSize.getWidth() / width, maxSize.getHeight() / height);
			t = new BufferedImage(Math.max(1, (int) Math.round(width * scale)), Math.max(1, (int) Math.round(height * scale)), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = t.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g.scale(scale, scale);
			paint(g, interactive);
			g.dispose();
			thumbnails.put(new Dimension(maxSize), t);
		}
		if (dest == null || dest.getWidth() != t.getWidth() || dest.getHeight() != t.getHeight()) {
			dest = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_ARGB);
		}
		Graphics2D g = dest.createGraphics();
		g.setComposite(java.awt.AlphaComposite.Src);
		g.drawImage(t, 0, 0, null);
		g.dispose();
		return dest;
	}

	/** The cached thumbnails, to hand to a copy of this page. */
	public Object getThumbnailState() {
		return new Hashtable<>(thumbnails);
	}

	public void setThumbnailState(Object state) {
		thumbnails = new Hashtable<>((Hashtable<Dimension, BufferedImage>) state);
	}

	public void clearThumbnails() {
		thumbnails.clear();
	}

	protected void subtreeChanged(ChangeEvent e) {
		thumbnails.clear();
		super.subtreeChanged(e);
	}

	public Object clone() {
		VisualCanvas c = (VisualCanvas) super.clone();
		c.guides = guides.clone();
		c.thumbnails = new Hashtable<>();
		return c;
	}

	/**
	 * The page goes out of view (its thumbnails stand for it) or back into view. Members keep their
	 * media as files and decode them when painted, so there is nothing to set aside or restore.
	 */
	public void cache() {
	}

	public void uncache() {
	}

	/**
	 * The page as one member: a group of copies of its members, over a box of the page's size and
	 * fill when <code>withBackground</code> (and the fill is on).
	 */
	public Object convertToVisualMember(boolean withBackground) {
		java.util.Vector<VisualMember> v = new java.util.Vector<>();
		if (withBackground && fillActive && fill != null) {
			VisualBox b = new VisualBox(new Rectangle2D.Float(0, 0, width, height), true);
			b.setFill(fill);
			b.setStrokeActive(false);
			v.add(b);
		}
		for (VisualMember m : getMembers()) {
			v.add((VisualMember) m.clone());
		}
		return new VisualGroup(v.toArray(new VisualMember[0]), false);
	}

	/** The page's title, as lists show it: its name. */
	public String getTitle() {
		return getName();
	}
}
