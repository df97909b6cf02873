package com.t4l.prefs.general;

import com.t4l.prefs.PreferenceManager;

/**
 * When ticked and saved, the warnings the user turned off ("don't show again") show again: their
 * keys, which start with WARNINGS, leave the roaming store, and every other preference stays.
 */
public class ResetPreference extends GeneralPreference.Check {
	/** The start of the key under which a warning's "don't show again" is kept. */
	public static final String WARNINGS = "warning.";

	public ResetPreference() {
		super("preferences.reset", false);
	}

	String getStored() {
		return "false";
	}

	public boolean save() throws Exception {
		if (box.isSelected())
			for (String key : PreferenceManager.roaming.getData().stringPropertyNames())
				if (key.startsWith(WARNINGS))
					PreferenceManager.roaming.setString(key, null);
		box.setSelected(false);
		return true;
	}
}
