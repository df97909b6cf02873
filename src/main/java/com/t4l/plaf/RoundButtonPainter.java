/*
 * Fills a button's outline with a vertical gradient, strokes its edge grey or, when disabled,
 * lighter grey, and adds a translucent 2-pixel ring while it has focus.
 */
package com.t4l.plaf;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

/** Paints a button face: a light gradient in the shape, darker while pressed or selected. */
public class RoundButtonPainter {
	public static void paint(Graphics g, AbstractButton b, Shape s) {
		// A copy keeps the hint, paint and stroke from reaching the caller's graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		ButtonModel m = b.getModel();
		// && binds first, so a press counts only while armed; a selected toggle is always down.
		boolean down = m.isArmed() && m.isPressed() || m.isSelected();
		Color top = down ? new Color(0xc8c8c8) : Color.white;
		Color bottom = down ? new Color(0xe0e0e0) : new Color(m.isRollover() ? 0xe4ecf7 : 0xdcdcdc);
		g2.setPaint(new GradientPaint(0, 0, top, 0, b.getHeight(), bottom));
		g2.fill(s);
		g2.setColor(b.isEnabled() ? new Color(0x7a7a7a) : new Color(0xb0b0b0));
		g2.draw(s);
		if (b.hasFocus() && b.isFocusPainted()) {
			g2.setColor(new Color(0x60, 0x90, 0xd0, 120));
			g2.setStroke(new java.awt.BasicStroke(2));
			g2.draw(s);
		}
		g2.dispose();
	}
}
