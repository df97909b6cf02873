package com.t4l.wb;

import com.t4l.io.ResourceMenuItem;

import java.util.Locale;

import javax.swing.KeyStroke;

final class UpdatesAndNewsMenuItem extends ResourceMenuItem {
	final WebBlenderFrame owner;

	UpdatesAndNewsMenuItem(WebBlenderFrame frame, String key, String textKey, KeyStroke ks, boolean b) {
		super(key, textKey, ks, b);
		owner = frame;
	}

	/**
	 * Prefixes the application name unless it is already there. Unlike the help item, no space is
	 * inserted.
	 */
	public void updateLocale(Locale l) {
		super.updateLocale(l);
		if (!getText().startsWith(owner.getApplicationName())) {
			setText(owner.getApplicationName() + getText());
		}
	}
}
