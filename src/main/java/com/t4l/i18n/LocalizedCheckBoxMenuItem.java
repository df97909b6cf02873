package com.t4l.i18n;

import com.t4l.util.Strings;
import java.util.Locale;
import javax.swing.JCheckBoxMenuItem;

/** A check box menu item whose text is read from a {@link Strings} key. */
public class LocalizedCheckBoxMenuItem extends JCheckBoxMenuItem implements Localizable {
	final Strings strings;
	final String key;

	public LocalizedCheckBoxMenuItem(Strings strings, String key) {
		super(strings.get(key));
		this.strings = strings;
		this.key = key;
	}

	public void updateLocale(Locale l) {
		setText(strings.get(key));
	}
}
