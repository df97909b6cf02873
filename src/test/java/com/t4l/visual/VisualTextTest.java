/*
 * Checks that text boxes and tables keep their content and layout through XML, and that painting a
 * text box stays inside its bounds. readBack serialises with an empty media table and rebuilds
 * with an empty URL table, since none of these members is given media. The painting test scans
 * every pixel of an off-screen image and counts dark ones inside and outside the box.
 */
package com.t4l.visual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.text.BasicElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class VisualTextTest {
	static VisualMember readBack(VisualMember m) {
		// The media table from toXML is discarded, and an empty URL table is passed, which is
		// enough for members built only from text and layout.
		return VisualMember.createVisualMember(m.toXML(new Hashtable<String, byte[]>()), new Hashtable(), null);
	}

	/** Two styled runs, the second a link, saved as XML and read back. */
	@Test
	void styledTextWithLinkReadsBackEqual() {
		VisualTextBox t = new VisualTextBox("Hello world", false);
		// The ranges 0..6 and 6..11 split the 11 characters into "Hello " and "world", the two
		// runs checked below.
		t.setAttribute(0, 6, BasicElement.Bold, Boolean.TRUE);
		t.setAttribute(6, 11, BasicElement.Size, 30f);
		t.setAttribute(6, 11, BasicElement.Foreground, Color.red);
		t.setAttribute(6, 11, BasicElement.Hyperlink, "http://www.example.com");
		t.setAlignment(StyleConstants.ALIGN_CENTER);
		t.translate(20, 30);
		// Confirms the link covers the whole second run before saving, so a failure further down
		// points at the read-back rather than the setup.
		assertTrue(t.isAttributeDefined(6, 11, BasicElement.Hyperlink, true));

		VisualTextBox r = (VisualTextBox) readBack(t);
		assertEquals("Hello world", r.getText());
		assertEquals(StyleConstants.ALIGN_CENTER, r.getAlignment());
		assertEquals(t.getBounds(), r.getBounds());
		BasicElement[] a = t.getElements(), b = r.getElements();
		// Two runs are expected: the bold first run and the sized, coloured, linked second run
		// share no attributes.
		assertEquals(2, b.length);
		for (int i = 0; i < 2; i++) {
			assertEquals(a[i].getText(), b[i].getText());
			assertTrue(a[i].hasSameAttributes(b[i]));
		}
		assertEquals("http://www.example.com", b[1].getLink());
		assertEquals(30f, b[1].getFont().getSize2D());
	}

	/** A 2 x 3 table whose first two cells of the top row are merged, saved and read back. */
	@Test
	void tableWithMergedCellReadsBackEqual() {
		VisualTable table = new VisualTable(2, 3);
		VisualMember[][] g = table.getChildLocations();
		((VisualTextBox) g[0][0].getChildAt(0)).setText("one");
		((VisualTextBox) g[1][0].getChildAt(0)).setText("two");
		// mergeCells acts on cells carrying the transient "selected" value; here these are the
		// first two cells of the top row, indexed [column][row].
		g[0][0].setTransientValue("selected", Boolean.TRUE);
		g[1][0].setTransientValue("selected", Boolean.TRUE);
		// The merged cell is the first selected one, and the six cells of the 2 x 3 grid become
		// five children.
		assertSame(g[0][0], table.mergeCells());
		assertEquals(5, table.getChildCount());

		VisualTable r = (VisualTable) readBack(table);
		VisualMember[][] m = r.getChildLocations();
		assertEquals(2, r.getRows());
		assertEquals(3, r.getCols());
		// After read-back, both grid positions of the merged cell hold one object, while the third
		// column's top cell is a separate one.
		assertSame(m[0][0], m[1][0]);
		assertNotSame(m[0][0], m[2][0]);
		// Merging joined the two cells' texts with a newline.
		assertEquals("one\ntwo", ((VisualTextBox) m[0][0].getChildAt(0)).getText());
		assertEquals(table.getBounds(), r.getBounds());
		assertEquals(g[0][0].getBounds(), m[0][0].getBounds());
		assertEquals(g[2][1].getBounds(), m[2][1].getBounds());
	}

	/** Painting puts dark text pixels inside the box's bounds and none outside. */
	@Test
	void paintingDrawsTextInsideBounds() {
		VisualTextBox t = new VisualTextBox("Web Blender", false);
		t.translate(50, 40);
		Rectangle2D bounds = t.getBounds();
		// 400 by 200 leaves room on every side of a box placed at (50, 40), so stray pixels
		// outside the bounds would land in the image and be counted.
		BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 400, 200);
		t.paint(g, false);
		g.dispose();
		int inside = 0, outside = 0;
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 200; y++) {
				// Only the blue byte is tested; the white background has 255, so a value under 128
				// marks a dark, text-coloured pixel.
				if ((image.getRGB(x, y) & 0xff) < 128) {
					// Testing the pixel's centre keeps pixels that lie on the boundary from
					// counting as both inside and outside.
					if (bounds.contains(x + 0.5, y + 0.5)) {
						inside++;
					} else {
						outside++;
					}
				}
			}
		}
		// More than 50 shows that real glyphs were drawn, not just a few scattered pixels.
		assertTrue(inside > 50, "text pixels: " + inside);
		assertEquals(0, outside);
	}
}
