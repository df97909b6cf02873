package com.t4l.i18n;

import com.t4l.util.Strings;
import java.util.Locale;
import javax.swing.JLabel;

/** A label whose text is read from a {@link Strings} key. */
public class LocalizedLabel extends JLabel implements Localizable {
	final Strings strings;
	final String key;

	public LocalizedLabel(Strings strings, String key) {
		super(strings.get(key));
		this.strings = strings;
		this.key = key;
	}

	public void updateLocale(Locale l) {
		setText(strings.get(key));
	}
}
