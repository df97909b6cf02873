package com.t4l.prefs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PreferenceManagerTest {
	@Test
	void savedPreferencesAreReadBackByANewStore() throws Exception {
		File home = Files.createTempDirectory("prefs").toFile();
		System.setProperty("webblender.home", home.getPath());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		PreferenceManager.roaming.setBoolean("WebBlender.largeButtons", false);
		PreferenceManager.roaming.setInt("last.theme.category", 3);
		PreferenceManager.roaming.setString("webblender.library.mode", "icons");
		PreferenceManager.nonroaming.setFloat("dialog.font.size", 14.5f);

		PreferenceManager roaming = new PreferenceManager(new File(home, "Test Prefs.pref"));
		assertEquals(false, roaming.getBoolean("WebBlender.largeButtons", true));
		assertEquals(3, roaming.getInt("last.theme.category", 0));
		assertEquals(7, roaming.getInt("missing", 7));
		roaming.renameFamily("webblender.library", "library");
		assertEquals("icons", new PreferenceManager(new File(home, "Test Prefs.pref")).getString("library.mode", null));

		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		assertEquals(14.5f, PreferenceManager.nonroaming.getFloat("dialog.font.size", 12f));
	}
}
