package com.t4l.prefs.general;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.i18n.Localizable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * The language of the program: the system's, or one the framework strings are translated into.
 * PreferenceManager.initialize puts the stored language into effect at start.
 */
public class LanguagePreference extends GeneralPreference.Choice {
	public static final String KEY = "language";
	/** the system's language (Locale.setDefault leaves these properties as they are) */
	static final Locale SYSTEM = new Locale(System.getProperty("user.language"), System.getProperty("user.country", ""));

	public LanguagePreference() {
		super(KEY, "", languages(), labels(languages()));
	}

	/** "" (the system's language) and the languages with a translation of com/t4l/Application. */
	static String[] languages() {
		Vector<String> v = new Vector<String>();
		v.add("");
		for (String lang : Locale.getISOLanguages()) {
			if (Tech4Learning.class.getResource("Application_" + lang + ".properties") != null)
				v.add(lang);
		}
		return v.toArray(new String[v.size()]);
	}

	static String[] labels(String[] languages) {
		String[] s = new String[languages.length];
		s[0] = Tech4Learning.strings.get("LanguagePreference.system");
		for (int i = 1; i < s.length; i++) {
			Locale l = Locale.forLanguageTag(languages[i]);
			s[i] = l.getDisplayLanguage(l);
		}
		return s;
	}

	/**
	 * Switches the default locale, reloads the framework's strings and tells every localizable
	 * frame, and the localizable menus and components in it.
	 */
	void apply(String value) {
		Locale locale = value.length() == 0 ? SYSTEM : Locale.forLanguageTag(value);
		Locale.setDefault(locale);
		Tech4Learning.strings.setLocale(locale);
		ApplicationFrame.strings.setLocale(locale);
		for (Frame f : Frame.getFrames()) {
			if (f instanceof Localizable)
				((Localizable) f).updateLocale(locale);
			if (f instanceof JFrame) {
				updateTree(((JFrame) f).getJMenuBar(), locale);
				updateTree(((JFrame) f).getContentPane(), locale);
			}
		}
	}

	static void updateTree(Component c, Locale locale) {
		if (c instanceof Localizable)
			((Localizable) c).updateLocale(locale);
		if (c instanceof Container) {
			for (Component k : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : ((Container) c).getComponents())
				updateTree(k, locale);
		}
	}
}
