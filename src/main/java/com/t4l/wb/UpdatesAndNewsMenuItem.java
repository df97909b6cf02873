/*
 * A menu item whose text starts with the application name after each locale update; unlike the
 * help item, it adds no space between the name and the text.
 */
package com.t4l.wb;

import com.t4l.io.ResourceMenuItem;

import java.util.Locale;

import javax.swing.KeyStroke;

final class UpdatesAndNewsMenuItem extends ResourceMenuItem {
	final WebBlenderFrame owner;

	UpdatesAndNewsMenuItem(WebBlenderFrame frame, String text, String resource, KeyStroke ks, boolean external) {
		super(text, resource, ks, external);
		owner = frame;
	}

	public void updateLocale(Locale l) {
		super.updateLocale(l);
		if (!getText().startsWith(owner.getApplicationName())) {
			setText(owner.getApplicationName() + getText());
		}
	}
}
