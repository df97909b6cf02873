/*
 * Builds real main windows on the event thread to check their menus, the About dialog and the
 * hand-over from a first window to a second one. Each test first points the home directory at a
 * new temporary folder and loads preferences and strings, and each ends by disposing the windows
 * it made. The About test clicks the menu item from a queued task and polls the open windows for
 * the dialog. The hand-over test holds the event thread on a latch, so the second window is built
 * and the first closed while queued work is still pending.
 */
package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.Application;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.window.WindowManager;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class WebBlenderFrameTest {
	@Test
	void mainWindowHasTheMenusOfTheActionList() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		WebBlenderFrame[] frame = new WebBlenderFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new WebBlenderFrame(null));
		JMenuBar bar = frame[0].getJMenuBar();
		// Menu keys are listed in bar order. The null slot stands for the window menu, whose title
		// comes from the shared frame strings instead of the program's bundle.
		String[] names = {"menuFile", "menuEdit", "menuView", "menuPage", "objectMenuName", null, "menuHelp"};
		for (int i = 0; i < names.length; i++) {
			// The text helper maps a null lookup to an empty string before the compare.
			assertEquals(text(names[i] == null ? ApplicationFrame.strings.get("WindowMenu.Title")
			    : WebBlender.strings.get(names[i])), bar.getMenu(i).getText());
		}
		WebBlenderActions actions = frame[0].getActions();
		assertSame(actions.newProject, bar.getMenu(0).getItem(0).getAction());
		assertEquals(WebBlender.strings.get("action.newProject"), bar.getMenu(0).getItem(0).getText());
		assertSame(actions.undo, bar.getMenu(1).getItem(0).getAction());
		// In the Page menu, at index 3, the fourth item carries the add-text action.
		assertSame(actions.addText, bar.getMenu(3).getItem(3).getAction());
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}

	/** R2: Help > About shows all its text and its Register button (placed as WebBlender.main places them). */
	@Test
	void aboutShowsAllItsTextAndRegisterButton() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		// Both constraints anchor to the bottom of the cell with a 236-pixel left inset. The
		// body's 66-pixel bottom inset keeps it above the link, which sits 6 pixels from the
		// bottom.
		Application.ABOUT_DIALOG_BODY_TEXT_CONSTRAINTS = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTHWEST, 0, new Insets(6, 236, 66, 6), 0, 0);
		Application.ABOUT_DIALOG_LINK_CONSTRAINTS = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTHEAST, 0, new Insets(6, 236, 6, 6), 0, 0);
		WebBlenderFrame[] frame = new WebBlenderFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new WebBlenderFrame(null));
		// The click is queued rather than awaited, so the test thread stays free to look for the
		// dialog it opens.
		SwingUtilities.invokeLater(() -> frame[0].getAboutMenuItem().doClick());
		JDialog about = null;
		// Polls every 100 ms for up to 100 tries, about ten seconds, keeping the last showing
		// dialog found. If none appears, about stays null and the next line fails.
		for (int i = 0; i < 100 && about == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				about = w instanceof JDialog && w.isShowing() ? (JDialog) w : about;
		Container panel = about.getContentPane();
		assertEquals(2, panel.getComponentCount()); // the text, and the days left with Register
		for (Component c : panel.getComponents())
			assertTrue(c.getWidth() >= c.getPreferredSize().width && c.getX() + c.getWidth() <= panel.getWidth());
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}

	/** T1: New from Theme builds its window off the event thread and at once closes the untouched first one; the new one shows. */
	@Test
	void themedWindowShowsWhenTheUntouchedFirstWindowCloses() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		// Disposes frames left open by other tests before this one builds its own.
		for (Frame f : Frame.getFrames())
			SwingUtilities.invokeAndWait(f::dispose);
		WebBlenderFrame[] frame = new WebBlenderFrame[2];
		SwingUtilities.invokeAndWait(() -> (frame[0] = new WebBlenderFrame(null)).setVisible(true));
		CountDownLatch busy = new CountDownLatch(1); // the event thread is busy while the theme thread works
		// This task blocks the event thread on the latch, so the work that building and closing
		// queue stays pending until countDown.
		SwingUtilities.invokeLater(() -> { try { busy.await(); } catch (InterruptedException e) { } });
		// The second window is built on the test thread, off the event thread.
		frame[1] = new WebBlenderFrame(null);
		// The first window is closed untouched while the event thread is still blocked.
		WindowManager.tryToClose(frame[0], true);
		busy.countDown();
		// This empty task returns only after everything queued while the event thread was blocked
		// has run.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(frame[1].isVisible());
		assertFalse(frame[0].isVisible());
		SwingUtilities.invokeAndWait(() -> frame[1].dispose());
	}

	/**
	 * Maps a null string to empty so the menu titles compare as text.
	 */
	static String text(String s) {
		return s == null ? "" : s;
	}
}
