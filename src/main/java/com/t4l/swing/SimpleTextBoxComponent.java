/*
 * Measures and paints either its own text or a SimpleTextBox. Without a box, lines() breaks the
 * text into TextLayouts with LineBreakMeasurer, and both getPreferredSize and paintComponent add
 * up each line's ascent, descent and leading. With a box, the box measures and draws, and the
 * setters pass text and alignment on to it.
 */
package com.t4l.swing;

import com.t4l.awt.SimpleTextBox;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedString;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Text wrapped to a width (or only at line breaks when the width is 0), aligned left, centred or
 * right, and placed vertically in the component. It can also show a SimpleTextBox.
 */
public class SimpleTextBoxComponent extends JComponent {
	String text;
	SimpleTextBox box;
	float wrapWidth;
	int alignment = SwingConstants.LEFT;
	float verticalAlignment;

	public SimpleTextBoxComponent(String text) {
		this(text, 0);
	}

	public SimpleTextBoxComponent(String text, float width) {
		this.text = text;
		wrapWidth = width;
		setFont(UIManager.getFont("Label.font"));
		setForeground(UIManager.getColor("Label.foreground"));
	}

	public SimpleTextBoxComponent(SimpleTextBox box, float width) {
		// The cast picks the String constructor, as a bare null would match both, so the font and
		// colour are set here too.
		this((String) null, width);
		this.box = box;
	}

	public void setText(String text) {
		this.text = text;
		if (box != null)
			box.setText(text);
		revalidate();
		repaint();
	}

	/** SwingConstants.LEFT, CENTER or RIGHT. */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
		if (box != null)
			box.setAlignment(alignment);
		repaint();
	}

	/** 0 puts the text at the top, 1 at the bottom. */
	public void setVerticalAlignment(float f) {
		verticalAlignment = f;
		if (box != null)
			box.setVerticalAlignment(f);
		repaint();
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		// A 1×1 image gives a Graphics2D for measuring text before the component has its own
		// graphics.
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		Dimension d;
		if (box != null) {
			d = new Dimension((int) wrapWidth, (int) Math.ceil(box.getHeight(g, (int) wrapWidth)));
		} else {
			float w = 0, h = 0;
			for (TextLayout l : lines(g.getFontRenderContext())) {
				w = Math.max(w, l.getAdvance());
				h += l.getAscent() + l.getDescent() + l.getLeading();
			}
			// The width is wrapWidth when set, else the widest line: lines of advance 40.2 and
			// 55.7 with width 0 give 56.
			d = new Dimension((int) Math.ceil(wrapWidth > 0 ? wrapWidth : w), (int) Math.ceil(h));
		}
		g.dispose();
		return d;
	}

	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (box != null) {
			box.bounds = new Rectangle2D.Float(0, 0, getWidth(), getHeight());
			box.draw(g, false, false);
		} else {
			Vector<TextLayout> lines = lines(g.getFontRenderContext());
			float h = 0;
			for (TextLayout l : lines)
				h += l.getAscent() + l.getDescent() + l.getLeading();
			// Only the spare height is shared out: a component 100 high with 40 of text at 0.5
			// starts the first line's top at 30.
			float y = (getHeight() - h) * verticalAlignment;
			g.setColor(getForeground());
			for (TextLayout l : lines) {
				float x = alignment == SwingConstants.CENTER ? (getWidth() - l.getAdvance()) / 2
						: alignment == SwingConstants.RIGHT ? getWidth() - l.getAdvance() : 0;
				// y reaches the baseline before drawing, then moves past descent and leading to
				// the next line's top.
				y += l.getAscent();
				l.draw(g, x, y);
				y += l.getDescent() + l.getLeading();
			}
		}
		g.dispose();
	}

	/** The text broken into lines at line breaks and, with a width, between words. */
	Vector<TextLayout> lines(FontRenderContext frc) {
		Vector<TextLayout> v = new Vector<TextLayout>();
		if (text == null)
			return v;
		// With no width, Float.MAX_VALUE means a paragraph breaks only where the text has a
		// newline.
		float width = wrapWidth > 0 ? wrapWidth : Float.MAX_VALUE;
		// The limit of -1 keeps trailing empty strings, so a final newline still adds a blank
		// line.
		for (String paragraph : text.split("\n", -1)) {
			// An empty paragraph cannot take the font attribute, so a single-space layout stands
			// in and keeps the blank line's height.
			if (paragraph.length() == 0) {
				v.add(new TextLayout(" ", getFont(), frc));
				continue;
			}
			AttributedString s = new AttributedString(paragraph);
			s.addAttribute(TextAttribute.FONT, getFont());
			LineBreakMeasurer m = new LineBreakMeasurer(s.getIterator(), frc);
			while (m.getPosition() < paragraph.length())
				v.add(m.nextLayout(width));
		}
		return v;
	}
}
