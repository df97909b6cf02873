package com.t4l.prefs.general;

/** How many changes can be undone. */
public class UndoLimitPreference extends GeneralPreference.Choice {
	public static final String KEY = "undo.limit";

	public UndoLimitPreference() {
		super(KEY, "20", new String[] {"10", "20", "50", "100"}, new String[] {"10", "20", "50", "100"});
	}
}
