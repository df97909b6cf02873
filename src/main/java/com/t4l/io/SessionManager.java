package com.t4l.io;

import java.io.File;

/**
 * Knows which application is running and where its per-user folder is: the system property
 * "webblender.home", else ".webblender" in the user's home folder.
 */
public class SessionManager {
	static String applicationName;
	static float applicationVersion;

	/**
	 * @param appName the application's name
	 * @param version the application's version
	 * @param createUserDirectory whether the per-user folder is created now if it is missing
	 */
	public static void initialize(String appName, float version, boolean createUserDirectory) {
		applicationName = appName;
		applicationVersion = version;
		if (createUserDirectory)
			getUserDirectory().mkdirs();
	}

	/** The per-user folder for preferences and temporary logs (not the trial record: see PreferenceManager). */
	public static File getUserDirectory() {
		String home = System.getProperty("webblender.home");
		if (home == null || home.length() == 0)
			return new File(System.getProperty("user.home"), ".webblender");
		return new File(home);
	}
}
