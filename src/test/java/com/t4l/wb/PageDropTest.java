/*
 * Drops data onto the page preview, as the window's drop target would, and checks which members
 * are added and where. drop converts a page point to panel pixels and builds a DropTargetDropEvent
 * that overrides the transferable, acceptance and completion. It delivers the event to the preview
 * on the event thread. The flag set in dropComplete tells whether the drop succeeded. The tests
 * drop a text file, a page from the strip, and a library picture.
 */
package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** E4: what is dropped on the page goes there: a text file, a page of the strip, a library picture. */
class PageDropTest {
	WebBlenderFrame frame;
	WebBlenderPreview preview;

	@BeforeEach
	void openFrame() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		SwingUtilities.invokeAndWait(() -> frame = new WebBlenderFrame(null));
		// The preview is the frame's page view, and it receives the drops in these tests.
		preview = (WebBlenderPreview) frame.getPreview();
	}

	@AfterEach
	void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/** Drops t at a page point, as the window's drop target does; true if the drop completed. */
	boolean drop(Transferable t, double x, double y) throws Exception {
		// The event's location must be in the content panel's pixels, so the page point is mapped
		// through the preview's transform.
		Point2D s = preview.getAbstractTransform().transform(new Point2D.Double(x, y), null);
		boolean[] done = new boolean[1];
		DropTargetDropEvent drop = new DropTargetDropEvent(preview.getContentPanel().getDropTarget().getDropTargetContext(),
				new Point((int) s.getX(), (int) s.getY()), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return t;
			}

			// A no-op here, since no real drag session stands behind this event.
			public void acceptDrop(int action) {
			}

			public void dropComplete(boolean success) {
				// The success flag goes into a one-element array because inner classes can only
				// capture effectively final locals.
				done[0] = success;
			}
		};
		SwingUtilities.invokeAndWait(() -> preview.drop(drop));
		return done[0];
	}

	@Test
	void droppingATextFileAddsATextBox() throws Exception {
		File text = Files.createTempFile("notes", ".txt").toFile();
		// The file has CRLF endings and a trailing break, and the text box is expected to read
		// "First line\nSecond line", so breaks become '\n' and the final one is dropped.
		Files.writeString(text.toPath(), "First line\r\nSecond line\r\n");
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] {DataFlavor.javaFileListFlavor};
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return f.equals(DataFlavor.javaFileListFlavor);
			}

			public Object getTransferData(DataFlavor f) {
				return Arrays.asList(text);
			}
		};
		assertTrue(drop(files, 400, 300));
		VisualMember[] m = frame.getCanvas().getMembers();
		assertEquals(1, m.length);
		assertTrue(m[0] instanceof VisualScrollPane);
		assertEquals("First line\nSecond line", ((VisualTextBox) m[0].getChildAt(0)).getText());
		// The text box is centred on the drop point's x, within 2 units.
		assertEquals(400, m[0].getBounds().getCenterX(), 2);
	}

	/** What the page strip and the library hand over when dragged. */
	@Test
	void droppingAStripPageAndALibraryPictureAddsThemWhereDropped() throws Exception {
		// A strip page is handed over through ApplicationFrame.transferable, and dropping it adds
		// a member whose link is that page.
		assertTrue(drop(ApplicationFrame.transferable(new Object[] {frame.getCanvas()}), 200, 150));
		// A library picture is handed over as its File.
		assertTrue(drop(ApplicationFrame.transferable(new Object[] {new File(MiscIO.getMediaDirectory("Photos"), "Lake.png")}), 500, 400));
		VisualMember[] m = frame.getCanvas().getMembers();
		assertEquals(2, m.length);
		assertSame(frame.getCanvas(), m[0].getLink());
		assertEquals(200, m[0].getBounds().getCenterX(), 2);
		assertTrue(m[1] instanceof VisualImage);
		// The picture dropped at (500, 400) has its centre at y = 400, within 2 units.
		assertEquals(400, m[1].getBounds().getCenterY(), 2);
	}
}
