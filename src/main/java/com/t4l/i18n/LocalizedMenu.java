package com.t4l.i18n;

import com.t4l.util.Strings;
import java.util.Locale;
import javax.swing.AbstractAction;
import javax.swing.JMenu;

/** A menu whose text is read from a {@link Strings} key. */
public class LocalizedMenu extends JMenu implements Localizable {
	final Strings strings;
	final String key;

	public LocalizedMenu(Strings strings, String key) {
		super(strings.get(key));
		this.strings = strings;
		this.key = key;
	}

	/** A submenu standing for an action: it takes the action's icon and enabled state. */
	public LocalizedMenu(AbstractAction a, Strings strings, String key) {
		this(strings, key);
		setAction(a);
		setText(strings.get(key));
	}

	public void updateLocale(Locale l) {
		setText(strings.get(key));
	}
}
