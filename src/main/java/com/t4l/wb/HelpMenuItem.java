/*
 * A menu item that, on each locale change, prefixes its text with the application name and points
 * itself at the localized help index. It tries that index first as a resource URL and then as a
 * file name, and falls back to a fixed help page file when the localized file cannot be found.
 */
package com.t4l.wb;

import com.t4l.io.MiscIO;
import com.t4l.io.ResourceMenuItem;
import com.t4l.util.Strings;

import java.io.File;
import java.net.URL;
import java.util.Locale;

import javax.swing.KeyStroke;

class HelpMenuItem extends ResourceMenuItem {
	final WebBlenderFrame owner;

	HelpMenuItem(WebBlenderFrame frame, String text, String resource, String failSafe, KeyStroke ks, boolean external, Strings strings, String key) {
		super(text, resource, failSafe, ks, external, strings, key);
		owner = frame;
	}

	public void updateLocale(Locale l) {
		super.updateLocale(l);
		// The prefix check keeps repeated locale updates from adding the application name more
		// than once.
		if (!getText().startsWith(owner.getApplicationName())) {
			setText(owner.getApplicationName() + " " + getText());
		}
		String defaultHelp = WebBlender.strings.get("helpDirectory") + File.separator + WebBlender.strings.get("helpIndexHtml");
		String failSafeHelp = "Help" + File.separator + "helpset.htm";

		URL url = getURL(defaultHelp);
		if (url == null) {
			setFileName(defaultHelp);
			File theFile = MiscIO.findFile(defaultHelp, null);

			if (theFile == null && failSafeHelp != null) {
				theFile = MiscIO.findFile(failSafeHelp, null);
				if (theFile != null) {
					setFileName(failSafeHelp);
				}
			}
		} else {
			setURL(url);
		}
	}
}
