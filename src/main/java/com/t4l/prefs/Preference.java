package com.t4l.prefs;

import com.t4l.OSTricks;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.prefs.general.*;

import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * One setting of a PreferenceDialog: a panel, and the way to load, check and save its value.
 * Preferences with the same group are shown together.
 */
public abstract class Preference {
	/** the group of the application-wide preferences */
	public static final String GENERAL_GROUP = "general";

	/** the name shown above the panel */
	public String name;
	/** the group, shown as a tab */
	public String group;

	public Preference(String name, String group) {
		this.name = name;
		this.group = group;
	}

	public abstract JPanel getPanel();

	/** Puts the stored value into the panel. */
	public abstract void load() throws Exception;

	/** Whether the panel differs from the stored value. */
	public abstract boolean isDirty();

	/** Stores the panel's value. */
	public abstract boolean save() throws Exception;

	/** Changes the panel's texts, name and group to the locale. */
	public abstract void updatePreferenceLocale(Locale locale);

	/** The application-wide preferences; the proxy is left to the system on a Mac. */
	public static Preference[] makeGeneralPrefs(ApplicationFrame frame) {
		Vector<Preference> v = new Vector<Preference>();
		v.add(new LanguagePreference());
		if (!OSTricks.usingMac)
			v.add(new ProxyPreference());
		v.add(new ResetPreference());
		v.add(new TextBoxPreference());
		v.add(new SpellCheckPreference());
		v.add(new UndoLimitPreference());
		v.add(new HandleSizePreference());
		v.add(new LargerDialogFontSizePreference());
		v.add(new TalkingTooltipsPreference());
		v.add(new TooltipsPreference());
		return v.toArray(new Preference[v.size()]);
	}
}
