/*
 * Checks the trial logic of WebBlenderRegistrar: days left are counted from a first-run day kept
 * in the hidden store, and the trial ends when they reach zero, when the first run lies after
 * today or when it cannot be read. Registration codes are refused here. Each test starts with a
 * temporary home and the first-run key cleared. Other tests check that the hidden record stays
 * under user.home and that a too short Share key leaves the Share trial deciding.
 */
package com.t4l.registrar;

import static org.junit.jupiter.api.Assertions.*;

import com.t4l.prefs.PreferenceManager;
import com.t4l.wb.WebBlenderRegistrar;
import com.t4l.wb.share.WBShareRegistrar;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrialPeriodRegistrarTest {
	@TempDir
	File home;
	final WebBlenderRegistrar registrar = new WebBlenderRegistrar();
	final String key = "WebBlender.2.firstRun";

	/** The test JVM has its own user.home (pom.xml); each test starts a fresh trial there. */
	@BeforeEach
	void freshTrial() {
		System.setProperty("webblender.home", home.getPath());
		PreferenceManager.initialize("test.pref", "sysclock.cfg");
		// With the key cleared, the next query records today as the first run and reports the full
		// 30 days.
		PreferenceManager.hidden.setString(key, null);
	}

	@Test
	void trialCountsDownFromTheFirstRunAndEveryCodeIsRefused() {
		assertEquals(30, registrar.getDaysLeftInTrialPeriod());
		int firstRun = PreferenceManager.hidden.getInt(key, -1);
		// Moving the first run back ten days leaves 20 of the 30.
		PreferenceManager.hidden.setInt(key, firstRun - 10);
		assertEquals(20, registrar.getDaysLeftInTrialPeriod());
		assertFalse(registrar.isLockedDown());
		// Thirty-one days back is past the trial, so days left stop at zero and the program locks
		// down.
		PreferenceManager.hidden.setInt(key, firstRun - 31);
		assertEquals(0, registrar.getDaysLeftInTrialPeriod());
		assertTrue(registrar.isLockedDown());

		// This code is not accepted: after register, isValid and isRegistered both stay false.
		assertNotNull(registrar.register("WB2-1234-5678-9ABC", "Someone", true));
		assertFalse(registrar.isValid("WebBlender", 2, "WB2-1234-5678-9ABC"));
		assertFalse(registrar.isRegistered());
	}

	@Test
	void theTrialRecordStaysBelowTheUserHomeWhateverWebblenderHomeSays() {
		registrar.getDaysLeftInTrialPeriod();
		File record = new File(System.getProperty("user.home"), ".webblender/sysclock.cfg");
		assertTrue(new PreferenceManager(record).getInt(key, -1) > 0);
		// Although webblender.home points to the temporary folder, no record is written there.
		assertFalse(new File(home, "sysclock.cfg").exists());
	}

	@Test
	void aFirstRunAfterTodayEndsTheTrial() {
		registrar.getDaysLeftInTrialPeriod();
		// A first run one day after the recorded day locks the program.
		PreferenceManager.hidden.setInt(key, PreferenceManager.hidden.getInt(key, 0) + 1);
		assertTrue(registrar.isLockedDown());
	}

	@Test
	void aFirstRunThatCantBeReadEndsTheTrial() {
		PreferenceManager.hidden.setString(key, "garbage");
		assertTrue(registrar.isLockedDown());
	}

	/** The Share check refuses a stored key too short to hold a version, so the ended trial still decides. */
	@Test
	void aShortShareKeyLeavesTheShareTrialInForce() throws Exception {
		PreferenceManager.nonroaming.setString("WebBlender Share.2.registrationKey", "ab");
		registrar.getDaysLeftInTrialPeriod();
		// Puts the Share first run 31 days before the main first run, past its trial.
		PreferenceManager.hidden.setInt("WebBlender Share.2.firstRun", PreferenceManager.hidden.getInt(key, 0) - 31);
		java.lang.reflect.Field cached = WBShareRegistrar.class.getDeclaredField("registeredValue");
		cached.setAccessible(true);
		cached.set(null, null); // the answer is kept for the process; ask afresh
		assertTrue(WBShareRegistrar.global.isLockedDown());
	}
}
