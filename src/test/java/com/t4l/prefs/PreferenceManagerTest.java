/*
 * Checks that the roaming and nonroaming stores save values that a fresh store on the same file
 * reads back, that a missing key gives the default, and that renameFamily moves keys to a new
 * prefix. A second test checks that the reset preference removes warning flags and keeps every
 * other key.
 */
package com.t4l.prefs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.prefs.general.ResetPreference;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;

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

		// A separate store on the same file only sees what the first wrote to disk, so these reads
		// prove the values were saved.
		PreferenceManager roaming = new PreferenceManager(new File(home, "Test Prefs.pref"));
		assertEquals(false, roaming.getBoolean("WebBlender.largeButtons", true));
		assertEquals(3, roaming.getInt("last.theme.category", 0));
		// A key never set returns the given default.
		assertEquals(7, roaming.getInt("missing", 7));
		// Renaming turns webblender.library.mode into library.mode; a new store then shows the
		// rename was written.
		roaming.renameFamily("webblender.library", "library");
		assertEquals("icons", new PreferenceManager(new File(home, "Test Prefs.pref")).getString("library.mode", null));

		// Initializing again reloads the stores from disk, so the nonroaming float must have been
		// saved.
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		assertEquals(14.5f, PreferenceManager.nonroaming.getFloat("dialog.font.size", 12f));
	}

	/** R1: "Show all warnings again" brings back the warnings turned off, and keeps the rest. */
	@Test
	void resetShowsTheWarningsAgainOnly() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("prefs").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		PreferenceManager.roaming.setBoolean(ResetPreference.WARNINGS + "publish", false);
		PreferenceManager.roaming.setString("recent.document.0", "/class/site.wb");
		ResetPreference r = new ResetPreference();
		((JCheckBox) r.getPanel().getComponent(0)).setSelected(true);
		r.save();
		assertNull(PreferenceManager.roaming.getString(ResetPreference.WARNINGS + "publish", null));
		// A key outside the warnings prefix stays as it was.
		assertEquals("/class/site.wb", PreferenceManager.roaming.getString("recent.document.0", null));
	}
}
