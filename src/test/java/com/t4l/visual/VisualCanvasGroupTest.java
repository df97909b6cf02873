/*
 * Checks that a new VisualCanvasGroup holding one 800 by 600 white page reports one canvas and is
 * the page's root, and that painting the page and its 76 by 57 thumbnail gives opaque white
 * pixels.
 */
package com.t4l.visual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class VisualCanvasGroupTest {
	/** The start's first page, as WebBlenderFrame.getDefaultCanvas makes it, in a new project. */
	@Test
	void firstPageOfNewGroupIs800x600AndPaintsWhite() {
		VisualCanvasGroup group = new VisualCanvasGroup(false);
		group.add(new VisualCanvas(Color.white, 800, 600, true));
		VisualCanvas page = group.getCanvas(0);
		assertEquals(1, group.getCanvasCount());
		assertSame(group, page.getRoot());
		assertEquals(new Dimension(800, 600), new Dimension(page.getWidth(), page.getHeight()));

		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		page.paint(g, true);
		g.dispose();
		// Samples the four corners and the center; 0xffffffff is opaque white in ARGB.
		for (int[] p : new int[][] {{0, 0}, {799, 0}, {400, 300}, {0, 599}, {799, 599}}) {
			assertEquals(0xffffffff, image.getRGB(p[0], p[1]));
		}
		// the page strip's thumbnail: 76 x 57, white
		BufferedImage thumbnail = page.getThumbnail(null, new Dimension(76, 57), false);
		assertEquals(new Dimension(76, 57), new Dimension(thumbnail.getWidth(), thumbnail.getHeight()));
		// (38, 28) is the thumbnail's center pixel: 76 / 2 and 57 / 2 rounded down.
		assertEquals(0xffffffff, thumbnail.getRGB(38, 28));
	}
}
