package com.t4l.wb.share;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.t4l.wb.FileJobsTest.answer;

import com.t4l.doc.FileDocumentEditor;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.wb.WebBlender;
import com.t4l.wb.editor.WBLinkEditor;
import com.t4l.xml.XMLDocumentWrapper;
import com.t4l.xml.XMLZipWriter;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** S3/H1: the Share program started with a Share file opens it in its window. */
class WBShareTest {
	@TempDir
	File dir;

	@BeforeEach
	void initialize() throws Exception {
		System.setProperty("webblender.home", dir.getPath());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
	}

	/** Issue 21.9: when saving the changes before opening another file fails, the file is not opened over them. */
	@Test
	void failedSaveBeforeOpenKeepsTheChanges() throws Exception {
		File other = new File(dir, "other.wbs");
		VisualCanvasGroup g = new VisualCanvasGroup(false);
		g.add(new VisualCanvas(Color.white, 800, 600, true));
		new XMLZipWriter(other, new XMLDocumentWrapper(g, other.getName(), other.getPath(), "Share 2.0.1")).run();
		WBShareFrame frame = dirtyFrameThatCannotSave();
		new Thread(() -> frame.load(other, false)).start();
		answer(-1); // Yes, save
		answer(0); // the save error
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(1, frame.getCanvas().getMembers().length);
		assertTrue(frame.getDocumentEditor().isDirty());
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/** Issue 21.13: when saving the changes before a new themed project fails, no theme is offered to replace them. */
	@Test
	void failedSaveBeforeThemeKeepsTheChanges() throws Exception {
		WBShareFrame frame = dirtyFrameThatCannotSave();
		Thread t = new Thread(frame::chooseTheme);
		t.start();
		answer(-1); // Yes, save
		answer(0); // the save error
		t.join(2000);
		boolean choosing = t.isAlive();
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w.isShowing() || w == frame)
				SwingUtilities.invokeAndWait(w::dispose); // the theme chooser, if it opened
		assertFalse(choosing);
	}

	/** A Share window with an unsaved box whose file is a folder with something in it, so saving fails. */
	WBShareFrame dirtyFrameThatCannotSave() throws Exception {
		WBShareFrame[] frame = new WBShareFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new WBShareFrame(null));
		File folder = new File(dir, "site.wbs");
		new File(folder, "inside").mkdirs();
		((FileDocumentEditor) frame[0].getDocumentEditor()).setSavedFile(folder);
		SwingUtilities.invokeAndWait(() -> frame[0].add(new VisualMember[] {new VisualBox(new Rectangle2D.Float(10, 10, 50, 40), true)}, null, 0, false, true));
		return frame[0];
	}

	@Test
	void shareStartsToItsWindowWithTheGivenFile() throws Exception {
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
