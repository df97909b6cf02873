/*
 * Round-trips three kinds of visual member through their XML form and checks that what comes back
 * matches. readBack turns a member into an XML tag plus a table of named media bytes. It writes
 * each byte array to a temporary file and rebuilds the member from the tag, using a table that
 * maps each media name to that file's URL. The single test covers a still image, a GIF animation
 * written frame by frame with ImageIO, and a netcast channel holding one episode.
 */
package com.t4l.visual;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.animation.VisualGIFAnimationMember;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VisualMediaTest {
	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards; readBack writes its
	 * media files here, so they last only as long as the test.
	 */
	@TempDir
	Path dir;

	/** Saves the member as XML with its media files and reads it back, as a project file does. */
	VisualMember readBack(VisualMember m) throws Exception {
		// toXML fills this table with the bytes of each media file the member refers to, keyed by
		// the name the XML uses for it.
		Hashtable<String, byte[]> media = new Hashtable<>();
		com.t4l.xml.XMLTag tag = m.toXML(media);
		Hashtable urls = new Hashtable();
		for (Map.Entry<String, byte[]> e : media.entrySet()) {
			// A key may contain '/', which would act as a directory separator inside the file
			// name, so it is flattened to '_' here; the unchanged key is still what goes into
			// urls.
			Path p = Files.createTempFile(dir, "media", e.getKey().replace('/', '_'));
			Files.write(p, e.getValue());
			// Each original media key maps to the URL of the file just written, so the rebuilt
			// member can reach its media by the name its XML gives.
			urls.put(e.getKey(), p.toUri().toURL());
		}
		return VisualMember.createVisualMember(tag, urls, null);
	}

	/**
	 * Builds an 8 by 6 RGB picture whose left four columns are c and right four are white, so
	 * frames of different colours differ and pixel (0, 0) always shows c.
	 */
	static BufferedImage square(Color c) {
		BufferedImage bi = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 6; y++)
			for (int x = 0; x < 8; x++)
				bi.setRGB(x, y, x < 4 ? c.getRGB() : Color.white.getRGB());
		return bi;
	}

	@Test
	void imageAnimationAndNetcastReadBackEqual() throws Exception {
		VisualImage image = new VisualImage(square(Color.red));
		// Moving the image away from the origin makes the bounds comparison check that position
		// survives, not only size.
		image.translate(10, 20);
		VisualImage i2 = (VisualImage) readBack(image);
		assertEquals(image.getBounds(), i2.getBounds());
		BufferedImage a = image.getImage(), b = i2.getImage();
		// Reads all 48 pixels row by row; the scansize of 8 matches the width, so both arrays line
		// up pixel for pixel.
		assertArrayEquals(a.getRGB(0, 0, 8, 6, null, 0, 8), b.getRGB(0, 0, 8, 6, null, 0, 8));

		File gif = dir.resolve("anim.gif").toFile();
		ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(gif)) {
			w.setOutput(out);
			// prepareWriteSequence with null stream metadata starts a multi-frame GIF, each
			// writeToSequence appends one frame, and endWriteSequence has to run before the stream
			// is closed.
			w.prepareWriteSequence(null);
			for (Color c : new Color[] {Color.red, Color.green, Color.blue})
				w.writeToSequence(new javax.imageio.IIOImage(square(c), null, null), null);
			w.endWriteSequence();
		}
		VisualGIFAnimationMember anim = (VisualGIFAnimationMember) VisualAnimationMember.createMember(gif, null, null);
		// Looping is set here so that the isLooping check after read-back tests a value this test
		// chose.
		anim.setLooping(false);
		VisualGIFAnimationMember a2 = (VisualGIFAnimationMember) readBack(anim);
		assertEquals(3, a2.getFrameCount());
		assertEquals(false, a2.isLooping());
		// Index 2 is the third frame written, blue, and pixel (0, 0) lies in the coloured left
		// half.
		assertEquals(Color.blue.getRGB(), a2.getFrame(2).getRGB(0, 0));

		VisualNetcast netcast = new VisualNetcast();
		VisualNetcastChannel c = netcast.getChannel();
		c.setName("Class news");
		c.setDescription("What we did this week");
		c.setNetcastLink("http://example.com/news/");
		c.setAuthor("Room 12");
		c.setEmail("room12@example.com");
		c.setCopyright("2024 Room 12");
		c.setPubDate("Mon, 01 Jan 2024");
		File mp3 = dir.resolve("week1.mp3").toFile();
		// The episode is built from this file; the test checks only its name, description and
		// bounds, not its bytes.
		Files.write(mp3.toPath(), new byte[] {1, 2, 3});
		VisualNetcastEpisode e = new VisualNetcastEpisode(mp3);
		e.setDescription("The first week");
		c.insertChild(e, 0);
		VisualNetcastChannel c2 = ((VisualNetcast) readBack(netcast)).getChannel();
		assertEquals("Class news", c2.getName());
		assertEquals("What we did this week", c2.getDescription());
		assertEquals("http://example.com/news/", c2.getNetcastLink());
		assertEquals("Room 12", c2.getAuthor());
		assertEquals("room12@example.com", c2.getEmail());
		assertEquals("2024 Room 12", c2.getCopyright());
		assertEquals("Mon, 01 Jan 2024", c2.getPubDate());
		assertEquals(1, c2.getChildCount());
		VisualNetcastEpisode e2 = (VisualNetcastEpisode) c2.getChildAt(0);
		// The expected name is the file name "week1.mp3" without its extension.
		assertEquals("week1", e2.getName());
		assertEquals("The first week", e2.getDescription());
		assertEquals(e.getBounds(), e2.getBounds());
	}
}
