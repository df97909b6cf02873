package com.t4l.visual.netcast;

import com.t4l.Tech4Learning;
import com.t4l.awt.Fillable;
import com.t4l.awt.HasFont;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.xml.XMLTag;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;

import javax.swing.event.ChangeEvent;

/**
 * A netcast (podcast) box on a page: the channel's name and description over its list of
 * episodes, and optionally a subscription link, on a background. Its one child is a
 * VisualScrollPane holding the VisualNetcastChannel, whose children are the episodes; the box
 * places them (so their bounds are their rows) and paints them. The fill is the text colour.
 */
public class VisualNetcast extends VisualMember implements Fillable, HasFont {
	static final float MARGIN = 8;
	static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	protected Paint textPaint = Color.black;
	/** The background colour, or null for none. */
	protected Color background = Color.white;
	protected boolean subscriptionLinksVisible = true;

	/** A 300 by 360 box with a new channel named after the "VisualNetcast.DefaultName" string. */
	public VisualNetcast() {
		width = 300;
		height = 360;
		VisualNetcastChannel channel = new VisualNetcastChannel();
		String name = Tech4Learning.strings.get("VisualNetcast.DefaultName");
		if (name != null) {
			channel.setName(name);
		}
		setChannel(channel);
	}

	/** Puts the channel into a new scroll pane over the box's inside, as this netcast's child. */
	private void setChannel(VisualNetcastChannel channel) {
		Rectangle2D r = getInside(channel.getFont());
		AffineTransform t = new AffineTransform(transform);
		t.translate(r.getX(), r.getY());
		channel.setFrame(t, (float) r.getWidth(), (float) r.getHeight());
		insertChild(VisualScrollPane.create(channel, false, false, null), 0, false);
		layout();
	}

	public VisualNetcastChannel getChannel() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof VisualScrollPane) {
				return (VisualNetcastChannel) getChildAt(i).getChildAt(0);
			}
		}
		return null;
	}

	public Font getFont() {
		return getChannel().getFont();
	}

	public boolean isSubscriptionLinksVisible() {
		return subscriptionLinksVisible;
	}

	public void setSubscriptionLinksVisible(boolean b) {
		subscriptionLinksVisible = b;
		changed("links");
	}

	/** The text colour. */
	public Paint getFill() {
		return textPaint;
	}

	public void setFill(Paint p) {
		textPaint = p;
		changed("fill");
	}

	/** Text is always painted. */
	public boolean isFillActive() {
		return true;
	}

	public void setFillActive(boolean b) {
	}

	public Color getBackground() {
		return background;
	}

	public void setBackground(Color c) {
		background = c;
		changed("background");
	}

	public Rectangle2D getBounds() {
		return transform.createTransformedShape(new Rectangle2D.Float(0, 0, width, height)).getBounds2D();
	}

	public void transform(AffineTransform t) {
		for (int i = 0; i < getChildCount(); i++) {
			((VisualMember) getChildAt(i)).transform(t);
		}
		super.transform(t);
		layout();
	}

	static float lineHeight(Font f) {
		return f.getLineMetrics("Ag", FRC).getHeight();
	}

	/** The area (in the box's own coordinates) of the scroll pane: all but the margins and the link line. */
	Rectangle2D getInside(Font f) {
		float links = subscriptionLinksVisible ? lineHeight(f) + MARGIN : 0;
		return new Rectangle2D.Float(MARGIN, MARGIN, width - 2 * MARGIN, Math.max(0, height - 2 * MARGIN - links));
	}

	/** The top of the episode rows, in the channel's coordinates. */
	static float getEpisodesTop(Font f) {
		return lineHeight(f) * 2.4f + 12;
	}

	static float getRowHeight(Font f) {
		return lineHeight(f) * 2 + 8;
	}

	/** Gives the channel and each episode its place (rows below the channel's name and description). */
	void layout() {
		VisualNetcastChannel c = getChannel();
		if (c == null) {
			return;
		}
		Rectangle2D r = getInside(c.getFont());
		float top = getEpisodesTop(c.getFont()), row = getRowHeight(c.getFont());
		AffineTransform t = new AffineTransform(transform);
		t.translate(r.getX(), r.getY());
		c.setFrame(t, (float) r.getWidth(), top + row * c.getChildCount());
		for (int i = 0; i < c.getChildCount(); i++) {
			AffineTransform e = new AffineTransform(t);
			e.translate(0, top + row * i);
			((VisualNetcastEpisode) c.getChildAt(i)).setFrame(e, (float) r.getWidth(), row);
		}
	}

	/** Any change inside the box places the channel and episodes again. */
	protected void subtreeChanged(ChangeEvent e) {
		layout();
		super.subtreeChanged(e);
	}

	public void paint(Graphics2D g, boolean interactive) {
		VisualNetcastChannel c = getChannel();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.transform(transform);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Rectangle2D box = new Rectangle2D.Float(0, 0, width, height);
		if (background != null) {
			g2.setColor(background);
			g2.fill(box);
		}
		g2.setColor(Color.gray);
		g2.draw(box);
		Font font = c.getFont(), bold = font.deriveFont(Font.BOLD);
		Rectangle2D r = getInside(font);
		float lh = lineHeight(font), ascent = font.getLineMetrics("Ag", FRC).getAscent();
		if (subscriptionLinksVisible) {
			String s = Tech4Learning.strings.get("VisualNetcast.Subscribe");
			if (s != null) {
				float y = height - MARGIN - lh + ascent, w = (float) font.getStringBounds(s, FRC).getWidth();
				g2.setFont(font);
				g2.setColor(Color.blue);
				g2.drawString(s, MARGIN, y);
				g2.draw(new Line2D.Float(MARGIN, y + 2, MARGIN + w, y + 2));
			}
		}
		g2.clip(r);
		g2.translate(r.getX(), r.getY());
		g2.setPaint(textPaint);
		Font title = bold.deriveFont(font.getSize2D() * 1.4f);
		g2.setFont(title);
		g2.drawString(c.getName() == null ? "" : c.getName(), 0, title.getLineMetrics("Ag", FRC).getAscent());
		g2.setFont(font);
		g2.drawString(c.getDescription(), 0, lh * 1.4f + 6 + ascent);
		float top = getEpisodesTop(font), row = getRowHeight(font);
		for (int i = 0; i < c.getChildCount(); i++) {
			VisualNetcastEpisode e = (VisualNetcastEpisode) c.getChildAt(i);
			float y = top + row * i;
			if (interactive && e == c.getSelectedEpisode()) {
				g2.setColor(new Color(0xcce0ff));
				g2.fill(new Rectangle2D.Float(0, y, (float) r.getWidth(), row));
				g2.setPaint(textPaint);
			}
			g2.setColor(Color.lightGray);
			g2.draw(new Line2D.Float(0, y, (float) r.getWidth(), y));
			g2.setPaint(textPaint);
			g2.setFont(bold);
			g2.drawString(e.getName() == null ? "" : e.getName(), 4, y + 4 + ascent);
			g2.setFont(font);
			g2.drawString(e.getDescription(), 4, y + 4 + lh + ascent);
		}
		g2.dispose();
	}

	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		tag.setAttribute("links", Boolean.toString(subscriptionLinksVisible));
		tag.setAttribute("background", background == null ? "none" : Integer.toHexString(background.getRGB()));
		if (textPaint instanceof Color) {
			tag.setAttribute("color", Integer.toHexString(((Color) textPaint).getRGB()));
		}
		tag.addTag(getChannel().toXML(media));
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		subscriptionLinksVisible = !"false".equals(tag.getAttribute("links"));
		String b = tag.getAttribute("background");
		background = b == null || b.equals("none") ? null : new Color((int) Long.parseLong(b, 16), true);
		if (tag.getAttribute("color") != null) {
			textPaint = new Color((int) Long.parseLong(tag.getAttribute("color"), 16), true);
		}
		removeAllChildren();
		VisualNetcastChannel c = new VisualNetcastChannel();
		c.readXML(tag.getTag("VisualNetcastChannel"), media);
		setChannel(c);
	}
}
