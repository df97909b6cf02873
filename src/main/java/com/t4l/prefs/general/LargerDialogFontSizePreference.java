package com.t4l.prefs.general;

import com.t4l.prefs.PreferenceManager;

/**
 * Whether dialogs use a larger font. Dialogs read the size in points from "dialog.font.size" in
 * either store, so both are written.
 */
public class LargerDialogFontSizePreference extends GeneralPreference.Check {
	public static final String KEY = "dialog.font.larger";
	public static final String SIZE_KEY = "dialog.font.size";

	public LargerDialogFontSizePreference() {
		super(KEY, false);
	}

	void apply(String value) {
		float size = Boolean.parseBoolean(value) ? 16f : 12f;
		PreferenceManager.roaming.setFloat(SIZE_KEY, size);
		PreferenceManager.nonroaming.setFloat(SIZE_KEY, size);
	}
}
