/*
 * Checks that the recent-documents list keeps only ten entries, newest first, and that they are
 * read back after the preference store is initialized again in a temporary home.
 */
package com.t4l.doc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.t4l.prefs.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class RecentDocumentMenuTest {
	/** F3: Open Recent keeps the last 10 documents, newest first, and a new store reads them back. */
	@Test
	void keepsTenNewestAcrossANewStore() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("recent").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		for (int i = 1; i <= 12; i++) {
			RecentDocumentMenu.documentOpened(new File("site" + i + ".wbp"), i);
		}
		// Reopening site5 moves it to the front instead of adding a second entry.
		RecentDocumentMenu.documentOpened(new File("site5.wbp"), 13);

		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		Vector<File> docs = RecentDocumentMenu.getDocuments();
		assertEquals(10, docs.size());
		// Of twelve opens plus site5 again, site1 and site2 are oldest and drop off; site5 leads
		// and is gone from its old place.
		String[] names = {"site5", "site12", "site11", "site10", "site9", "site8", "site7", "site6", "site4", "site3"};
		for (int i = 0; i < 10; i++) {
			assertEquals(new File(names[i] + ".wbp").getAbsoluteFile(), docs.get(i));
		}
	}
}
