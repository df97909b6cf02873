/*
 * Checks that choosing items from a frame's library panel either adds a picture to the page or
 * sets the page's sound. The environment is set up as in the other frame tests. fileSelected is
 * then called on the event thread, first with a PNG from the Photos media folder and then with a
 * WAV from Sounds.
 */
package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.audio.AudioEntry;
import com.t4l.audio.AudioUtilities;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualImage;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** T2: a library picture goes onto the page, a library sound becomes the page's sound. */
class LibraryPanelTest {
	@Test
	void libraryItemsInsertAMemberAndSetThePageSound() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		// A one-element array lets the lambda store the frame, since a lambda can only capture
		// effectively final locals.
		WebBlenderFrame[] f = new WebBlenderFrame[1];
		SwingUtilities.invokeAndWait(() -> f[0] = new WebBlenderFrame(null));
		WebBlenderLibraryPanel library = f[0].libraryPanel;
		VisualCanvas page = f[0].getCanvas();
		SwingUtilities.invokeAndWait(() -> library.fileSelected("Lake", new File(MiscIO.getMediaDirectory("Photos"), "Lake.png"), null));
		assertEquals(1, page.getMembers().length);
		assertTrue(page.getMembers()[0] instanceof VisualImage);
		assertEquals("Lake", page.getMembers()[0].getName());
		SwingUtilities.invokeAndWait(() -> library.fileSelected("Beep", new File(MiscIO.getMediaDirectory("Sounds"), "Beep.wav"), null));
		// Still one member: the sound is stored on the page under KEY_AUDIO rather than added as a
		// member.
		assertEquals(1, page.getMembers().length);
		assertEquals("Beep", ((AudioEntry) page.getValue(AudioUtilities.KEY_AUDIO)).getName());
		// The frame is disposed here because this class has no tear-down method.
		SwingUtilities.invokeAndWait(() -> f[0].dispose());
	}
}
