package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import java.nio.file.Files;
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
		String[] names = {"menuFile", "menuEdit", "menuView", "menuPage", "objectMenuName", null, "menuHelp"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(text(names[i] == null ? ApplicationFrame.strings.get("WindowMenu.Title")
			    : WebBlender.strings.get(names[i])), bar.getMenu(i).getText());
		}
		WebBlenderActions actions = frame[0].getActions();
		assertSame(actions.newProject, bar.getMenu(0).getItem(0).getAction());
		assertEquals(WebBlender.strings.get("action.newProject"), bar.getMenu(0).getItem(0).getText());
		assertSame(actions.undo, bar.getMenu(1).getItem(0).getAction());
		assertSame(actions.addText, bar.getMenu(3).getItem(3).getAction());
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}

	static String text(String s) {
		return s == null ? "" : s;
	}
}
