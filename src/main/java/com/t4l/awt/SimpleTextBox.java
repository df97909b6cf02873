package com.t4l.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain text in one font and colour, drawn inside {@link #bounds}, wrapped to its width (if
 * wrapping) and placed by a horizontal and a vertical alignment (0 = left/top, 1 = right/bottom).
 */
public class SimpleTextBox {
	public Rectangle2D.Float bounds = new Rectangle2D.Float();
	Font font;
	String text;
	Color color;
	boolean wrap;
	float hAlign, vAlign;

	public SimpleTextBox(Font font, String text, Color color, boolean wrap) {
		this.font = font;
		this.text = text;
		this.color = color;
		this.wrap = wrap;
	}

	public SimpleTextBox(String fontName, float size, String text, Color color, boolean wrap) {
		this(new Font(fontName, Font.PLAIN, 1).deriveFont(size), text, color, wrap);
	}

	public void setText(String s) {
		text = s;
	}

	/** 0 left, 1 centre, 2 right (as javax.swing.text.StyleConstants). */
	public void setAlignment(int a) {
		hAlign = a / 2f;
	}

	public void setHorizontalAlignment(float f) {
		hAlign = f;
	}

	public void setVerticalAlignment(float f) {
		vAlign = f;
	}

	/** The lines of the text; each paragraph wraps at the width when wrapping. */
	List<TextLayout> layout(FontRenderContext frc, float width) {
		List<TextLayout> lines = new ArrayList<>();
		for (String p : text.split("\n", -1)) {
			if (p.isEmpty()) {
				p = " ";
			}
			AttributedString as = new AttributedString(p);
			as.addAttribute(TextAttribute.FONT, font);
			LineBreakMeasurer m = new LineBreakMeasurer(as.getIterator(), frc);
			while (m.getPosition() < p.length()) {
				lines.add(wrap && width > 0 ? m.nextLayout(width) : m.nextLayout(Float.MAX_VALUE));
			}
		}
		return lines;
	}

	/** The height of the text wrapped to a width. */
	public float getHeight(Graphics2D g, int width) {
		float h = 0;
		for (TextLayout l : layout(g.getFontRenderContext(), width)) {
			h += l.getAscent() + l.getDescent() + l.getLeading();
		}
		return h;
	}

	/** The width of the widest line without wrapping. */
	public float getWidth(Graphics2D g) {
		float w = 0;
		for (TextLayout l : layout(g.getFontRenderContext(), 0)) {
			w = Math.max(w, l.getAdvance());
		}
		return w;
	}

	/**
	 * Draws the text in the bounds.
	 * @param outline also draw the bounds.
	 * @param clip cut the text off at the bounds.
	 */
	public void draw(Graphics2D g, boolean outline, boolean clip) {
		Shape oldClip = g.getClip();
		if (clip) {
			g.clip(bounds);
		}
		g.setColor(color);
		List<TextLayout> lines = layout(g.getFontRenderContext(), bounds.width);
		float y = bounds.y + (bounds.height - getHeight(g, (int) bounds.width)) * vAlign;
		for (TextLayout l : lines) {
			y += l.getAscent();
			l.draw(g, bounds.x + (bounds.width - l.getVisibleAdvance()) * hAlign, y);
			y += l.getDescent() + l.getLeading();
		}
		if (outline) {
			g.draw(bounds);
		}
		g.setClip(oldClip);
	}
}
