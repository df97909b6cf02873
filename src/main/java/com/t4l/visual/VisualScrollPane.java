package com.t4l.visual;

import com.t4l.awt.HasFont;
import com.t4l.xml.XMLTag;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Hashtable;

import javax.swing.event.ChangeEvent;

/**
 * A frame around one member (its first child), usually a text box: the content is clipped to
 * the frame and may have scroll bars. A text box is laid out to the frame's width (less the
 * vertical bar) and at least its height; without a vertical bar the frame grows with the text,
 * with one the text scrolls (published as a scrolling area). Other content keeps its size and
 * moves with the frame.
 */
public class VisualScrollPane extends VisualMember implements HasFont {
	/** The thickness of a scroll bar. */
	static final float BAR = 15;

	protected boolean horizontalBar, verticalBar;
	transient boolean layingOut;

	/** An empty frame, to be read from XML. */
	public VisualScrollPane() {
	}

	/**
	 * A frame with the bounds of the member, holding it.
	 * @param unused always null.
	 */
	public static VisualScrollPane create(VisualMember content, boolean horizontalBar, boolean verticalBar, Object unused) {
		VisualScrollPane p = new VisualScrollPane();
		Rectangle2D r = content.getBounds();
		p.transform = AffineTransform.getTranslateInstance(r.getX(), r.getY());
		p.width = (float) r.getWidth() + (verticalBar ? BAR : 0);
		p.height = (float) r.getHeight();
		p.horizontalBar = horizontalBar;
		p.verticalBar = verticalBar;
		p.insertChild(content, 0, false);
		p.layoutChild();
		return p;
	}

	/** Whether the content can scroll up and down (it is text). */
	public boolean isVerticalScrollBarCapable() {
		return getChildCount() > 0 && getChildAt(0) instanceof VisualTextBox;
	}

	/** The font of the text shown, or null (a button's font editor reads it). */
	public Font getFont() {
		return isVerticalScrollBarCapable() ? ((VisualTextBox) getChildAt(0)).getFont() : null;
	}

	public boolean isVerticalScrollBarVisible() {
		return verticalBar;
	}

	public void setVerticalScrollBarVisible(boolean b) {
		verticalBar = b;
		layoutChild();
		changed("scroll bars");
	}

	public void setHorizontalScrollBarVisible(boolean b) {
		horizontalBar = b;
		layoutChild();
		changed("scroll bars");
	}

	/** Moves and sizes the frame (the content is laid out again, not scaled). */
	public void setBounds(Rectangle2D r) {
		place(r.getX(), r.getY(), (float) r.getWidth(), (float) r.getHeight());
		changed("bounds");
	}

	public void transform(AffineTransform t) {
		setBounds(t.createTransformedShape(getBounds()).getBounds2D());
	}

	/** Places the frame without telling listeners (a table lays out its cells). */
	void place(double x, double y, float w, float h) {
		double dx = x - transform.getTranslateX(), dy = y - transform.getTranslateY();
		transform = AffineTransform.getTranslateInstance(x, y);
		width = w;
		height = h;
		if (getChildCount() > 0 && !isVerticalScrollBarCapable() && (dx != 0 || dy != 0)) {
			((VisualMember) getChildAt(0)).transform(AffineTransform.getTranslateInstance(dx, dy));
		}
		layoutChild();
	}

	/** The height the frame needs at a width: a text's height, else the content's. */
	float getPreferredHeight(float w) {
		float bars = horizontalBar ? BAR : 0;
		if (isVerticalScrollBarCapable()) {
			return ((VisualTextBox) getChildAt(0)).getLayout(w - (verticalBar ? BAR : 0), true).height + bars;
		}
		return getChildCount() == 0 ? 0 : (float) ((VisualMember) getChildAt(0)).getBounds().getHeight() + bars;
	}

	/** Lays a text box out to the frame; without a vertical bar the frame grows to fit it. */
	void layoutChild() {
		if (!isVerticalScrollBarCapable()) {
			return;
		}
		layingOut = true;
		VisualTextBox t = (VisualTextBox) getChildAt(0);
		float bars = horizontalBar ? BAR : 0;
		t.place(transform.getTranslateX(), transform.getTranslateY(), width - (verticalBar ? BAR : 0), height - bars);
		if (!verticalBar) {
			height = Math.max(height, t.height + bars);
		}
		layingOut = false;
	}

	/** A change of the content lays it out again. */
	protected void subtreeChanged(ChangeEvent e) {
		if (e.getSource() != this && !layingOut) {
			layoutChild();
		}
		super.subtreeChanged(e);
	}

	public void paint(Graphics2D g, boolean interactive) {
		Rectangle2D r = getBounds();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.clip(r);
		super.paint(g2, interactive);
		float bars = horizontalBar ? BAR : 0;
		if (verticalBar) {
			float content = getChildCount() == 0 ? 1 : (float) ((VisualMember) getChildAt(0)).getBounds().getHeight();
			paintBar(g2, new Rectangle2D.Double(r.getMaxX() - BAR, r.getY(), BAR, r.getHeight() - bars), true, (r.getHeight() - bars) / content);
		}
		if (horizontalBar) {
			paintBar(g2, new Rectangle2D.Double(r.getX(), r.getMaxY() - BAR, r.getWidth() - (verticalBar ? BAR : 0), BAR), false, 1);
		}
		g2.dispose();
	}

	/** A track with an arrow at each end and a thumb as long as the visible part of the content. */
	static void paintBar(Graphics2D g, Rectangle2D r, boolean vertical, double visible) {
		g.setColor(new Color(0xeeeeee));
		g.fill(r);
		g.setColor(new Color(0xbbbbbb));
		g.draw(r);
		double x = r.getX(), y = r.getY(), len = vertical ? r.getHeight() : r.getWidth(), c = BAR / 2, a = 4;
		Path2D.Double arrows = new Path2D.Double();
		for (int end = 0; end < 2; end++) {
			double m = end == 0 ? c : len - c, s = end == 0 ? -a : a;
			double[] p = {c - a, m - s / 2, c + a, m - s / 2, c, m + s / 2};
			for (int i = 0; i < 6; i += 2) {
				double px = vertical ? x + p[i] : x + p[i + 1], py = vertical ? y + p[i + 1] : y + p[i];
				if (i == 0) {
					arrows.moveTo(px, py);
				} else {
					arrows.lineTo(px, py);
				}
			}
			arrows.closePath();
		}
		g.setColor(Color.darkGray);
		g.fill(arrows);
		double track = len - 2 * BAR, thumb = Math.max(Math.min(BAR, track), track * Math.min(1, visible));
		g.setColor(new Color(0xaaaaaa));
		g.fill(vertical ? new RoundRectangle2D.Double(x + 3, y + BAR, BAR - 6, thumb, 6, 6)
				: new RoundRectangle2D.Double(x + BAR, y + 3, thumb, BAR - 6, 6, 6));
	}

	/** Adds the scroll bars and the content (in a "members" tag). */
	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		tag.setAttribute("horizontalScrollBar", Boolean.toString(horizontalBar));
		tag.setAttribute("verticalScrollBar", Boolean.toString(verticalBar));
		XMLTag members = new XMLTag("members");
		for (int i = 0; i < getRealChildCount(); i++) {
			members.addTag(((VisualComponent) getChildAt(i)).toXML(media));
		}
		tag.addTag(members);
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		horizontalBar = Boolean.parseBoolean(tag.getAttribute("horizontalScrollBar"));
		verticalBar = Boolean.parseBoolean(tag.getAttribute("verticalScrollBar"));
		while (getChildCount() > 0) {
			removeChild((VisualComponent) getChildAt(0));
		}
		XMLTag members = tag.getTag("members");
		for (int i = 0; members != null && i < members.getTagCount(); i++) {
			insertChild(createVisualMember(members.getTag(i), media, null), getChildCount(), false);
		}
		layoutChild();
	}
}
