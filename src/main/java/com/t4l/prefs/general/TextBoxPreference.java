package com.t4l.prefs.general;

/** Whether a new text box grows to fit its text as the user types. */
public class TextBoxPreference extends GeneralPreference.Check {
	public static final String KEY = "textbox.autoGrow";

	public TextBoxPreference() {
		super(KEY, true);
	}
}
