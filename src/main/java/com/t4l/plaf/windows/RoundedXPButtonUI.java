package com.t4l.plaf.windows;

import com.t4l.plaf.RoundButtonPainter;
import java.awt.Graphics;
import java.awt.geom.RoundRectangle2D;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/** A button with the rounded, softly shaded face of Windows XP. */
public class RoundedXPButtonUI extends BasicButtonUI {
	public RoundedXPButtonUI() {
	}

	public void update(Graphics g, JComponent c) {
		RoundButtonPainter.paint(g, (AbstractButton) c,
		    new RoundRectangle2D.Float(0, 0, c.getWidth() - 1, c.getHeight() - 1, 6, 6));
		paint(g, c);
	}
}
