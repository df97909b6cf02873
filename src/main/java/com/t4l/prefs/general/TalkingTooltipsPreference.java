package com.t4l.prefs.general;

/** Whether tool tips are also spoken aloud. */
public class TalkingTooltipsPreference extends GeneralPreference.Check {
	public static final String KEY = "tooltips.talking";

	public TalkingTooltipsPreference() {
		super(KEY, false);
	}
}
