package com.t4l.prefs.general;

import javax.swing.ToolTipManager;

/** Whether tool tips are shown. The stored setting takes effect when this preference is made. */
public class TooltipsPreference extends GeneralPreference.Check {
	public static final String KEY = "tooltips.show";

	public TooltipsPreference() {
		super(KEY, true);
		apply(getStored());
	}

	void apply(String value) {
		ToolTipManager.sharedInstance().setEnabled(Boolean.parseBoolean(value));
	}
}
