package com.t4l.i18n;

import com.t4l.util.Strings;
import java.util.Locale;
import javax.swing.JMenuItem;

/** A menu item whose text is read from a {@link Strings} key. */
public class LocalizedMenuItem extends JMenuItem implements Localizable {
	final Strings strings;
	String key;

	public LocalizedMenuItem(Strings strings, String key) {
		this.strings = strings;
		setKey(key);
	}

	public LocalizedMenuItem(javax.swing.Action a, Strings strings, String key) {
		super(a);
		this.strings = strings;
		setKey(key);
	}

	public String getKey() {
		return key;
	}

	/** Changes the key and shows its text. */
	public void setKey(String key) {
		this.key = key;
		setText(strings.get(key));
	}

	public void updateLocale(Locale l) {
		setText(strings.get(key));
	}
}
