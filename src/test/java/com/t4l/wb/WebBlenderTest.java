package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.Tech4Learning;
import com.t4l.debug.Debugger;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import java.nio.file.Files;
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
		assertEquals(Tech4Learning.strings.get("DebugMenu"), bar.getMenu(bar.getMenuCount() - 1).getText());
		SwingUtilities.invokeAndWait(() -> wb.frame.dispose());
		Debugger.setDebugging(false);
	}
}
