/*
 * Shapes the button as a pill and lets the shared painter draw its face before the label is
 * painted over it.
 */
package com.t4l.plaf.mac;

import com.t4l.plaf.RoundButtonPainter;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.geom.RoundRectangle2D;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/** A small pill-shaped button, for buttons inside editor panels on the Mac. */
public class PadButtonUI extends BasicButtonUI {
	public PadButtonUI() {
	}

	public void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		b.setMargin(new Insets(1, 8, 1, 8));
	}

	public void update(Graphics g, JComponent c) {
		int h = c.getHeight() - 1;
		// Arcs as large as the height make semicircular ends; one pixel less keeps the stroke
		// inside.
		RoundButtonPainter.paint(g, (AbstractButton) c, new RoundRectangle2D.Float(0, 0, c.getWidth() - 1, h, h, h));
		paint(g, c);
	}
}
