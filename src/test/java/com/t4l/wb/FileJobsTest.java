/*
 * Tests project-level file commands on one frame: closing and starting a new project, cancelling a
 * close that has unsaved changes, and reverting to the saved file. Some commands show a modal
 * question. answer polls the open windows from the test thread for a showing dialog with an option
 * pane and sets the pane's value on the event thread. revertFile runs on a thread of its own so
 * that its question can be answered from the test thread.
 */
package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.t4l.doc.FileDocumentEditor;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualMember;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class FileJobsTest {
	WebBlenderFrame frame;

	@BeforeEach
	void openFrame() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		SwingUtilities.invokeAndWait(() -> frame = new WebBlenderFrame(null));
	}

	@AfterEach
	void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/**
	 * Each box is 50 by 40 at (x, 10), so boxes added with different x values can be told apart
	 * after a revert.
	 */
	void addBox(int x) throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.add(new VisualMember[] {new VisualBox(new Rectangle2D.Float(x, 10, 50, 40), true)}, null, 0, false, true));
	}

	/** Answers the question being shown with its option number (-1: the last one). */
	public static void answer(int option) throws Exception {
		// Polls up to 100 times, sleeping 100 ms in the update clause after each full pass over
		// the windows, about ten seconds in all before failing.
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				// Only showing dialogs are searched, which skips hidden ones.
				JOptionPane p = w instanceof JDialog && w.isShowing() ? find(w) : null;
				if (p != null) {
					Object[] o = p.getOptions();
					// Setting the pane's value stands for pressing that option; -1 picks the last
					// option, and the call runs on the event thread.
					SwingUtilities.invokeAndWait(() -> p.setValue(o[option < 0 ? o.length - 1 : option]));
					return;
				}
			}
		}
		fail("no question was asked");
	}

	static JOptionPane find(Container c) {
		for (Component k : c.getComponents()) {
			// A depth-first search that returns the first option pane found in the component tree,
			// or null.
			JOptionPane p = k instanceof JOptionPane ? (JOptionPane) k : k instanceof Container ? find((Container) k) : null;
			if (p != null) return p;
		}
		return null;
	}

	/** F1: New in a window emptied by Close gives the one blank page, as at start; the strip keeps its row and the left toolbar is off meanwhile. */
	@Test
	void newAfterCloseGivesOneBlankPage() throws Exception {
		// The height is taken before closing, to show the strip keeps its row while there is no
		// page.
		int stripHeight = frame.strip.getHeight();
		SwingUtilities.invokeAndWait(frame::closeProject);
		// Validating lays the frame out again after the close, so the strip's height reflects the
		// state with no page.
		SwingUtilities.invokeAndWait(frame::validate);
		assertEquals(stripHeight, frame.strip.getHeight());
		assertFalse(frame.addTextButton.isEnabled()); // the left toolbar is off with no page
		assertFalse(frame.modePlaybackButton.isEnabled());
		SwingUtilities.invokeAndWait(frame::newProject);
		assertTrue(frame.addTextButton.isEnabled());
		assertTrue(frame.modePlaybackButton.isEnabled());
		assertEquals(1, frame.group.getCanvasCount());
		assertEquals(frame.group.getCanvas(0), frame.getCanvas());
		assertEquals(0, frame.getCanvas().getMembers().length);
	}

	/** F7: Close with unsaved changes, answered Cancel, keeps the project as it was. */
	@Test
	void cancelOnCloseKeepsTheProject() throws Exception {
		addBox(10);
		assertTrue(frame.getDocumentEditor().isDirty());
		frame.askToCloseProject();
		// Option 2 is the third option of the question shown, which this test relies on being
		// Cancel.
		answer(2);
		// Gives the event thread time to act on the answer before the project is checked.
		Thread.sleep(500);
		assertNotNull(frame.getCanvas());
		assertEquals(1, frame.getCanvas().getMembers().length);
		assertTrue(frame.getDocumentEditor().isDirty());
	}

	/** F6: Revert, confirmed, reads the saved file again: later changes are gone. */
	@Test
	void revertRestoresTheSavedState() throws Exception {
		File file = Files.createTempFile("site", ".wbp").toFile();
		FileDocumentEditor editor = (FileDocumentEditor) frame.getDocumentEditor();
		// The saved file is set first, so saveFile below has a target.
		editor.setSavedFile(file);
		addBox(10);
		assertTrue(editor.saveFile());
		addBox(100);
		assertEquals(2, frame.getCanvas().getMembers().length);
		// revertFile is started off the test thread, so its confirmation can be answered from
		// here.
		new Thread(editor::revertFile).start();
		// -1 takes the last option, which this test relies on to confirm the revert.
		answer(-1);
		// The reload may finish after the answer, so the test polls for up to ten seconds until
		// one member remains.
		for (int i = 0; i < 100 && frame.getCanvas().getMembers().length != 1; i++) {
			Thread.sleep(100);
		}
		VisualMember[] m = frame.getCanvas().getMembers();
		assertEquals(1, m.length);
		// Only the box at x = 10 was saved; the one at 100 was added afterwards and is gone.
		assertEquals(new Rectangle2D.Float(10, 10, 50, 40), m[0].getBounds());
		assertFalse(editor.isDirty());
		assertEquals(file, editor.getSavedFile());
	}
}
