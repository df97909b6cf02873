package com.t4l.swing.library;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/** The badges of library items that come from the web rather than from this computer. */
public class LibraryFileLabel {
	public static Image webResourceIcon14 = globe(14);

	public static Image webResourceIcon18 = globe(18);

	/** A small blue globe. */
	static Image globe(int size) {
		BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		double s = size - 1;
		g.setColor(new Color(0x3a7bd5));
		g.fill(new Ellipse2D.Double(0, 0, s, s));
		g.setColor(Color.white);
		g.setStroke(new BasicStroke(1f));
		g.draw(new Ellipse2D.Double(s / 4, 0, s / 2, s));
		g.drawLine(0, (int) (s / 2), (int) s, (int) (s / 2));
		g.dispose();
		return bi;
	}
}
