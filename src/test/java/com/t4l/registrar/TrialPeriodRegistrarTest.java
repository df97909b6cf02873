package com.t4l.registrar;

import static org.junit.jupiter.api.Assertions.*;

import com.t4l.prefs.PreferenceManager;
import com.t4l.wb.WebBlenderRegistrar;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrialPeriodRegistrarTest {
	@TempDir
	File home;

	@Test
	void trialCountsDownFromTheFirstRunAndEveryCodeIsRefused() {
		System.setProperty("webblender.home", home.getPath());
		PreferenceManager.initialize("test.pref", "sysclock.cfg");
		WebBlenderRegistrar registrar = new WebBlenderRegistrar();
		String key = "WebBlender.2.firstRun";

		assertEquals(30, registrar.getDaysLeftInTrialPeriod());
		int firstRun = new PreferenceManager(new File(home, "sysclock.cfg")).getInt(key, -1);
		assertTrue(firstRun > 0);

		PreferenceManager.hidden.setInt(key, firstRun - 10);
		assertEquals(20, registrar.getDaysLeftInTrialPeriod());
		assertFalse(registrar.isLockedDown());
		PreferenceManager.hidden.setInt(key, firstRun - 31);
		assertEquals(0, registrar.getDaysLeftInTrialPeriod());
		assertTrue(registrar.isLockedDown());

		assertNotNull(registrar.register("WB2-1234-5678-9ABC", "Someone", true));
		assertFalse(registrar.isValid("WebBlender", 2, "WB2-1234-5678-9ABC"));
		assertFalse(registrar.isRegistered());
	}
}
