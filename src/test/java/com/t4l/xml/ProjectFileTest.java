/*
 * Builds a two-canvas project whose members cover boxes, a scrolled text box, a table, an image
 * and a group, then writes it to a zip file and reads it back. The round trip must keep three
 * things: the XML, a box's link to another canvas, and each canvas's rendered pixels. Each XML
 * form passes through normalized first, so IDs that differ only in their numbers still compare
 * equal.
 */
package com.t4l.xml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectFileTest {
	@TempDir
	Path dir;

	/** F4: a project with a member of every type is written to a file and read back equal. */
	@Test
	void projectWithEveryMemberTypeReadsBackEqual() throws Exception {
		VisualCanvasGroup group = new VisualCanvasGroup(false);
		group.setName("Trip");
		group.setValue("rulersVisible", Boolean.TRUE);
		VisualCanvas home = new VisualCanvas(Color.white, 800, 600, true), second = new VisualCanvas(Color.yellow, 800, 600, true);
		group.add(home);
		group.add(second);
		VisualBox box = new VisualBox(new Rectangle2D.Float(10, 20, 200, 100), true);
		box.setFill(new GradientPaint(0, 0, Color.red, 200, 0, Color.blue));
		box.setAlpha(.5f);
		box.setShadowActive(true);
		// The box is the first member added to home, so after reading it is getMembers()[0] of
		// canvas 0.
		box.setLink(second);
		home.add(box);
		home.add(VisualScrollPane.create(new VisualTextBox("Hello", false), false, false, null));
		VisualTable table = new VisualTable(2, 3);
		table.translate(100, 300);
		home.add(table);
		BufferedImage bi = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		bi.setRGB(5, 5, 0xff00ff);
		VisualImage image = new VisualImage(bi);
		image.translate(300, 200);
		second.add(image);
		second.add(new VisualGroup(new VisualMember[] {new VisualBox(new Rectangle2D.Float(500, 50, 60, 60), true),
		    new VisualBox(new Rectangle2D.Float(580, 50, 60, 60), false)}, false));
		second.setLocked(true);

		File file = dir.resolve("trip.wbp").toFile();
		new XMLZipWriter(file, new XMLDocumentWrapper(group, file.getName(), file.getPath(), "WebBlender 2.0.1")).run();
		XMLZipReader reader = new XMLZipReader(file.toURI().toURL(), -1, null, new String[] {"preview.png"}, null);
		reader.read();
		assertEquals("WebBlender 2.0.1", reader.getMainTag().getAttribute("creator"));
		VisualCanvasGroup read = new VisualCanvasGroup(reader.getMainTag().getTag("document"), reader.resourceMap, null, false, null, null);

		assertEquals(normalized(group), normalized(read));
		// assertSame requires that the read link resolve to the very canvas object in the read
		// group, not merely an equal one.
		assertSame(read.getCanvas(1), read.getCanvas(0).getMembers()[0].getLink());
		for (int i = 0; i < 2; i++) {
			// Pixels are compared as well as XML, so image data and painting state lost in the
			// round trip are also caught.
			assertArrayEquals(pixels(group.getCanvas(i)), pixels(read.getCanvas(i)));
		}
	}

	/** The project's XML with its IDs numbered in order of appearance. */
	static String normalized(VisualCanvasGroup g) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLZipWriter.write(g.toXML(new Hashtable<String, byte[]>()), out);
		// Group 1 keeps the prefix, either id=" or type="object">, and group 2 is the number that
		// gets renumbered.
		Matcher m = Pattern.compile("(id=\"|type=\"object\">)(\\d+)").matcher(out.toString("UTF-8"));
		Map<String, Integer> ids = new HashMap<>();
		StringBuffer b = new StringBuffer();
		while (m.find()) {
			// A new ID gets the count of IDs seen so far, and a repeat reuses its number, so IDs
			// 17, 42, 17 and 3, 9, 3 both become 0, 1, 0.
			m.appendReplacement(b, m.group(1) + ids.computeIfAbsent(m.group(2), k -> ids.size()));
		}
		return m.appendTail(b).toString();
	}

	static int[] pixels(VisualCanvas c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		c.paint(g, false);
		g.dispose();
		// The result holds one ARGB int per pixel, row after row, with a scan width equal to the
		// canvas width.
		return img.getRGB(0, 0, c.getWidth(), c.getHeight(), null, 0, c.getWidth());
	}
}
