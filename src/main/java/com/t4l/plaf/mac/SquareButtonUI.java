package com.t4l.plaf.mac;

import com.t4l.plaf.RoundButtonPainter;
import java.awt.Graphics;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A square bevel button; as the first or last button of a row its outer corners may be rounded.
 */
public class SquareButtonUI extends BasicButtonUI {
	final boolean roundLeft, roundRight;

	public SquareButtonUI(boolean roundLeft, boolean roundRight) {
		this.roundLeft = roundLeft;
		this.roundRight = roundRight;
	}

	public void update(Graphics g, JComponent c) {
		float w = c.getWidth() - 1, h = c.getHeight() - 1;
		Area a = new Area(new RoundRectangle2D.Float(0, 0, w, h, 8, 8));
		if (!roundLeft)
			a.add(new Area(new Rectangle2D.Float(0, 0, w / 2, h)));
		if (!roundRight)
			a.add(new Area(new Rectangle2D.Float(w / 2, 0, w / 2, h)));
		RoundButtonPainter.paint(g, (AbstractButton) c, a);
		paint(g, c);
	}
}
