package com.t4l.prefs.general;

import com.t4l.Tech4Learning;

/** The size in pixels of the handles on selected objects. */
public class HandleSizePreference extends GeneralPreference.Choice {
	public static final String KEY = "handle.size";

	public HandleSizePreference() {
		super(KEY, "7", new String[] {"5", "7", "10"}, new String[] {Tech4Learning.strings.get("HandleSizePreference.small"),
				Tech4Learning.strings.get("HandleSizePreference.medium"), Tech4Learning.strings.get("HandleSizePreference.large")});
	}
}
