/*
 * Paints a rounded-corner border in three layers. The band between the rounded outline and the
 * inner content rectangle gets the fill colour. The corners outside the outline take the parent's
 * background, so the component looks rounded. The shadow and the outline are drawn last.
 */
package com.t4l.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import javax.swing.border.AbstractBorder;

/**
 * A border with rounded corners: the band inside the outline is painted in the fill colour, the
 * corners outside it in the parent's background, then an optional shadow and the outline.
 */
public class RoundedBorder extends AbstractBorder {
	/** the outline's colour, or null for none */
	public Color frame;
	Color fill, shadow;
	int radius;

	public RoundedBorder(Color fill) {
		// No shadow, an outline a shade darker than the fill, and radius 8.
		this(fill, null, fill.darker(), 8);
	}

	public RoundedBorder(Color fill, Color shadow, Color frame, int radius) {
		this.fill = fill;
		this.shadow = shadow;
		this.frame = frame;
		this.radius = radius;
	}

	public void paintBorder(Component c, Graphics g0, int x, int y, int w, int h) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Width and height are reduced by 1 so the outline's stroke stays inside the component;
		// the arc diameter is twice the radius.
		RoundRectangle2D round = new RoundRectangle2D.Float(x, y, w - 1, h - 1, 2 * radius, 2 * radius);
		Insets i = getBorderInsets(c);
		Area band = new Area(round);
		band.subtract(new Area(new Rectangle(x + i.left, y + i.top, w - i.left - i.right, h - i.top - i.bottom)));
		g.setColor(fill);
		g.fill(band);
		// The rectangle minus the rounded shape leaves only the four corners; the component's own
		// background is used when it has no parent.
		Area corners = new Area(new Rectangle(x, y, w, h));
		corners.subtract(new Area(round));
		Component p = c.getParent() != null ? c.getParent() : c;
		g.setColor(p.getBackground());
		g.fill(corners);
		if (shadow != null) {
			g.setColor(shadow);
			g.draw(new RoundRectangle2D.Float(x + 1, y + 1, w - 2, h - 2, 2 * radius, 2 * radius));
		}
		if (frame != null) {
			g.setColor(frame);
			g.draw(round);
		}
		g.dispose();
	}

	public Insets getBorderInsets(Component c) {
		// For example, radius 8 gives insets of 6 on every side.
		int i = radius / 2 + 2;
		return new Insets(i, i, i, i);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		Insets i = getBorderInsets(c);
		insets.set(i.top, i.left, i.bottom, i.right);
		return insets;
	}
}
