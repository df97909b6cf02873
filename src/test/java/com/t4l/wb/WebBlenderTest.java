/*
 * Starts the program through its WebBlender constructor to check two things: the -debug argument,
 * and a second start handing a file to a first start that is still building its window. A third
 * test builds one toolbar action on its own. Before each start, the test points the home directory
 * at a new temporary folder and loads preferences, strings and media paths.
 */
package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.Tech4Learning;
import com.t4l.debug.Debugger;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class WebBlenderTest {
	@Test
	void debugAsFirstArgumentTurnsDebuggingOnAndAddsTheDebugMenu() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		WebBlender wb = new WebBlender(new String[] {"-debug"}, false);
		assertTrue(Debugger.isDebugging());
		JMenuBar bar = wb.frame.getJMenuBar();
		// With debugging on, the debug menu is the last menu of the bar.
		assertEquals(Tech4Learning.strings.get("DebugMenu"), bar.getMenu(bar.getMenuCount() - 1).getText());
		SwingUtilities.invokeAndWait(() -> wb.frame.dispose());
		// Turns debugging back off so later tests do not inherit it.
		Debugger.setDebugging(false);
	}

	/** A second start forwarding a file while the first window is still being built leaves the first free to show it. */
	@Test
	void fileForwardedWhileTheFirstWindowIsBuiltDoesNotHangTheStart() throws Exception {
		File home = Files.createTempDirectory("wb").toFile();
		System.setProperty("webblender.home", home.getPath());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		File picture = new File(home, "a.png");
		// A small PNG gives the second start a real file to forward.
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", picture);
		// Clearing the shared instance lets the wait below tell when the first start has
		// registered itself.
		WebBlender.runtimeInstance = null;
		CountDownLatch busy = new CountDownLatch(1); // the event thread is busy while both starts queue their work
		SwingUtilities.invokeLater(() -> { try { busy.await(); } catch (InterruptedException e) { } });
		// The first start runs on a daemon thread, so if it hangs it cannot keep the test process
		// alive.
		Thread first = new Thread(() -> new WebBlender(new String[0], true));
		first.setDaemon(true);
		first.start();
		while (WebBlender.runtimeInstance == null)
			Thread.sleep(10);
		// The second start passes the picture path once the first start has registered but before
		// the blocked event thread lets its window be built.
		new WebBlender(new String[] {picture.getPath()}, false);
		busy.countDown();
		// The join is bounded, so a hang shows as a failed visibility check rather than a stuck
		// test.
		first.join(10000);
		assertTrue(WebBlender.runtimeInstance.frame.isVisible());
		SwingUtilities.invokeAndWait(() -> WebBlender.runtimeInstance.frame.dispose());
		// Resets the shared instance for later tests.
		WebBlender.runtimeInstance = null;
	}

	/** The magnify tool sends its own command and shows its own text, apart from the arrow tool's. */
	@Test
	void magnifyToolSendsItsOwnCommand() {
		String[] command = new String[1];
		// The listener passed to the actions receives each action's events, and here it records
		// the command string.
		JButton magnify = new JButton(new WebBlenderActions(true, e -> command[0] = e.getActionCommand()).magnifyTool);
		magnify.doClick();
		assertEquals("magnifyTool", command[0]);
		assertEquals(Strings.getStrings(WebBlender.BUNDLE_NAME).get("action.magnifyTool"), magnify.getText());
	}
}
