package com.t4l.prefs.general;

import com.t4l.prefs.PreferenceManager;

/** When ticked and saved, every preference of the roaming store goes back to its default. */
public class ResetPreference extends GeneralPreference.Check {
	public ResetPreference() {
		super("preferences.reset", false);
	}

	String getStored() {
		return "false";
	}

	public boolean save() throws Exception {
		if (box.isSelected())
			PreferenceManager.roaming.clear();
		box.setSelected(false);
		return true;
	}
}
