package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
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

import org.junit.jupiter.api.Test;

/** E4: a text file dropped on the page becomes a text box there. */
class PageDropTest {
	@Test
	void droppingATextFileAddsATextBox() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		File text = Files.createTempFile("notes", ".txt").toFile();
		Files.writeString(text.toPath(), "First line\r\nSecond line\r\n");
		WebBlenderFrame[] frame = new WebBlenderFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new WebBlenderFrame(null));
		WebBlenderPreview preview = (WebBlenderPreview) frame[0].getPreview();
		Point2D s = preview.getAbstractTransform().transform(new Point2D.Double(400, 300), null);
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
		boolean[] done = new boolean[1];
		DropTargetDropEvent drop = new DropTargetDropEvent(preview.getContentPanel().getDropTarget().getDropTargetContext(),
				new Point((int) s.getX(), (int) s.getY()), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return files;
			}

			public void acceptDrop(int action) {
			}

			public void dropComplete(boolean success) {
				done[0] = success;
			}
		};
		SwingUtilities.invokeAndWait(() -> preview.drop(drop));
		assertTrue(done[0]);
		VisualMember[] m = frame[0].getCanvas().getMembers();
		assertEquals(1, m.length);
		assertTrue(m[0] instanceof VisualScrollPane);
		assertEquals("First line\nSecond line", ((VisualTextBox) m[0].getChildAt(0)).getText());
		assertEquals(400, m[0].getBounds().getCenterX(), 2);
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}
}
