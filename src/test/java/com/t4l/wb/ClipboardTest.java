/*
 * Tests pasting from the system clipboard and copying and pasting between two application windows.
 * Before each test the home property is pointed at a fresh temporary folder, and preferences,
 * strings and media are set up. Two frames are then built on the event thread and disposed
 * afterwards. The first test offers a PNG as a file list and checks that an image member appears
 * and that undo removes it. The second copies a box in one window and pastes it twice into the
 * other.
 */
package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** E3: pasting from the system clipboard, and copying between two windows. */
class ClipboardTest {
	WebBlenderFrame a, b;

	@BeforeEach
	void openFrames() throws Exception {
		// The home property is set first, before the preference, string and media set-up that
		// follows.
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		// The frames are built on the event dispatch thread, and invokeAndWait blocks until both
		// exist, so the fields are set before a test starts.
		SwingUtilities.invokeAndWait(() -> {
			a = new WebBlenderFrame(null);
			b = new WebBlenderFrame(null);
		});
	}

	@AfterEach
	void closeFrames() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			a.dispose();
			b.dispose();
		});
	}

	/** A picture file on the clipboard (as a file list) is pasted as an image; undo takes it away. */
	@Test
	void pastingAnImageFileAddsAnImage() throws Exception {
		File png = Files.createTempFile("picture", ".png").toFile();
		BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		// Only the member's type and its 120-pixel width are checked below, against the 120 by 80
		// image written here.
		img.setRGB(5, 5, Color.red.getRGB());
		ImageIO.write(img, "png", png);
		// The Transferable offers only the file-list flavour and returns the one-element list
		// whatever flavour is asked for.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] {DataFlavor.javaFileListFlavor};
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return f.equals(DataFlavor.javaFileListFlavor);
			}

			public Object getTransferData(DataFlavor f) {
				return Arrays.asList(png);
			}
		}, null);
		// paste runs on the event thread and finishes before the page's members are read.
		SwingUtilities.invokeAndWait(() -> a.paste());
		VisualMember[] m = a.getCanvas().getMembers();
		assertEquals(1, m.length);
		assertTrue(m[0] instanceof VisualImage);
		assertEquals(120, m[0].getWidth());
		SwingUtilities.invokeAndWait(() -> a.getActionManager().undo());
		assertEquals(0, a.getCanvas().getMembers().length);
	}

	/** A box copied in one window is pasted into the other as a separate copy in the same place. */
	@Test
	void copyAndPasteBetweenTwoWindows() throws Exception {
		VisualBox box = new VisualBox(new Rectangle2D.Float(30, 40, 50, 60), true);
		SwingUtilities.invokeAndWait(() -> {
			a.add(new VisualMember[] {box}, null, 0, false, false);
			a.copy();
			// Pasting twice yields two members, each a separate copy.
			b.paste();
			b.paste();
		});
		VisualMember[] m = b.getCanvas().getMembers();
		assertEquals(2, m.length);
		assertTrue(m[0] instanceof VisualBox);
		assertNotSame(box, m[0]);
		assertNotSame(m[0], m[1]);
		assertEquals(box.getBounds(), m[0].getBounds());
		// After copying, window a's page still holds only the original box.
		assertEquals(List.of(box), Arrays.asList(a.getCanvas().getMembers()));
		// The clipboard's plain-text flavour reads as an empty string after the copy.
		assertEquals("", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
}
