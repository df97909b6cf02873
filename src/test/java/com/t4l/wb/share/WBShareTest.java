package com.t4l.wb.share;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.doc.FileDocumentEditor;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualImage;
import com.t4l.wb.WebBlender;
import com.t4l.wb.editor.WBLinkEditor;
import com.t4l.xml.XMLDocumentWrapper;
import com.t4l.xml.XMLZipWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** S3/H1: the Share program started with a Share file opens it in its window. */
class WBShareTest {
	@TempDir
	File dir;

	@Test
	void shareStartsToItsWindowWithTheGivenFile() throws Exception {
		System.setProperty("webblender.home", dir.getPath());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		VisualCanvasGroup g = new VisualCanvasGroup(false);
		for (String name : new String[] {"First", "Second"}) {
			VisualCanvas c = new VisualCanvas(Color.white, 800, 600, true);
			c.setName(name);
			g.add(c);
		}
		File file = new File(dir, "class.wbs");
		new XMLZipWriter(file, new XMLDocumentWrapper(g, file.getName(), file.getPath(), "Share 2.0.1")).run();

		new WBShare(new String[] {file.getPath()}, true);
		WBShareFrame frame = WBShare.runtimeInstance.frame;
		assertTrue(frame.isVisible());
		for (int i = 0; i < 100 && frame.getGroup().getCanvasCount() < 2; i++)
			Thread.sleep(100); // the file is read in the background
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(2, frame.getGroup().getCanvasCount());
		assertEquals("Second", frame.getGroup().getCanvas(1).getName());
		assertEquals(file, ((FileDocumentEditor) frame.getDocumentEditor()).getSavedFile());
		SwingUtilities.invokeAndWait(() -> new WBShareLibraryPanel(frame, null, null).fileSelected("Sun", new File(MiscIO.getMediaDirectory("Clip Art"), "Sun.png"), null));
		assertEquals(Boolean.TRUE, frame.getCanvas().getMembers()[0].getValue(WBShare.LINK_LOCK_KEY));
		WBLinkEditor links = new WBLinkEditor(frame, frame.getSelectionModel(), frame.getDocumentManager(), frame.getEditingPanel());
		assertTrue(links.acceptsObject(frame.getCanvas().getMembers()[0])); // a library picture can take a link
		assertFalse(links.acceptsObject(new VisualImage(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB))));
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}
}
