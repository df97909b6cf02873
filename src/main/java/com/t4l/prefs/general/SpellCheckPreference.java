package com.t4l.prefs.general;

/** Whether spelling is checked while the user types. */
public class SpellCheckPreference extends GeneralPreference.Check {
	public static final String KEY = "spellcheck.asYouType";

	public SpellCheckPreference() {
		super(KEY, true);
	}
}
