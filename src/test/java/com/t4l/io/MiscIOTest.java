/*
 * Checks that the missing-files dialog lists only the content folders that do not exist under the
 * folder named by webblender.content. The dialog is shown from a separate thread, found by polling
 * the open windows, read for its label text and then disposed on the event thread so the showing
 * thread can end.
 */
package com.t4l.io;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class MiscIOTest {
	@Test
	void missingFilesDialogNamesOnlyMissingFolders() throws Exception {
		// A real dialog needs a display, so the test is skipped when headless.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		File content = Files.createTempDirectory("content").toFile();
		new File(content, "Photos").mkdir();
		new File(content, "Buttons").mkdir();
		// Only Photos and Buttons exist, so Clip Art and Animations are the ones expected as
		// missing.
		System.setProperty("webblender.content", content.getPath());

		// Showing the dialog on another thread leaves this one free to find and close it.
		Thread t = new Thread(() -> MiscIO.showMissingFilesDialog(null, "WebBlender",
				new String[] {"Photos", "Clip Art", "Buttons", "Animations"}));
		t.start();
		JDialog dialog = null;
		// Polls every 100 ms, for about ten seconds at most, for a showing JDialog.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		assertNotNull(dialog);
		String text = labels(dialog.getContentPane());
		SwingUtilities.invokeAndWait(dialog::dispose);
		t.join(5000);
		// Clears the property so later tests do not see this temporary folder.
		System.clearProperty("webblender.content");
		assertTrue(text.contains("Clip Art") && text.contains("Animations"), text);
		assertFalse(text.contains("Photos") || text.contains("Buttons"), text);
	}

	/**
	 * Gathers the text of every JLabel at any depth, one per line.
	 */
	private static String labels(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel)
				sb.append(((JLabel) child).getText()).append('\n');
			if (child instanceof Container)
				sb.append(labels((Container) child));
		}
		return sb.toString();
	}
}
