package com.t4l.io;

import com.t4l.OSTricks;
import com.t4l.i18n.Localizable;
import com.t4l.util.Strings;
import com.t4l.wb.WebBlenderHelpBrowser;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu item that shows a document: a web address (in the system's browser), or a file found with
 * {@link MiscIO#findFile(String, Object)} (such as the help pages, in the help browser). If the
 * file isn't found, a fail-safe file and then a backup address are tried.
 */
public class ResourceMenuItem extends JMenuItem implements Localizable {
	static WebBlenderHelpBrowser browser;
	String resource, failSafe, key;
	URL url, backupURL;
	Strings strings;
	final boolean external;

	/**
	 * @param resource a web address or a file path.
	 * @param external whether a local file too is shown in the system's browser; otherwise local
	 * files are shown in the application's own help browser (see {@link #getBrowser()}).
	 */
	public ResourceMenuItem(String text, String resource, KeyStroke ks, boolean external) {
		this(text, resource, null, ks, external, null, null);
	}

	/** @param key the key of the item's text in <code>strings</code>, for {@link #updateLocale(Locale)}. */
	public ResourceMenuItem(String text, String resource, String failSafe, KeyStroke ks,
	    boolean external, Strings strings, String key) {
		super(text);
		this.resource = resource;
		this.failSafe = failSafe;
		this.strings = strings;
		this.key = key;
		this.external = external;
		setAccelerator(ks);
		addActionListener(e -> showResource());
	}

	void showResource() {
		URL u = url != null ? url : getURL(resource);
		if (u == null && failSafe != null)
			u = getURL(failSafe);
		if (u == null)
			u = backupURL;
		if (u == null) {
			System.err.println("Couldn't find " + resource);
			return;
		}
		beforeShowURL(String.valueOf(key), u);
		if (!external && "file".equals(u.getProtocol()))
			((WebBlenderHelpBrowser) getBrowser()).show(u);
		else if (!OSTricks.openURL(u))
			System.err.println("Couldn't open URL: " + u);
	}

	/** Called just before the document is shown, with the key of the item's text. */
	protected void beforeShowURL(String key, URL url) {
	}

	/** The help browser, one for the whole application. */
	public Object getBrowser() {
		if (browser == null)
			browser = new WebBlenderHelpBrowser();
		return browser;
	}

	/** The address itself, or the found file's; null if neither. */
	public URL getURL(String name) {
		try {
			if (name.indexOf("://") > 0)
				return new URL(name);
			File f = MiscIO.findFile(name, null);
			return f == null ? null : f.toURI().toURL();
		} catch (java.net.MalformedURLException e) {
			return null;
		}
	}

	/** Shown when neither the file nor the fail-safe file is found. */
	public void setBackupURL(URL u) {
		backupURL = u;
	}

	/** Shows this file (found when chosen) instead. */
	public void setFileName(String name) {
		resource = name;
		url = null;
	}

	public void setURL(URL u) {
		url = u;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setStrings(Strings s) {
		strings = s;
	}

	/** Reads the text again from the key. */
	public void updateLocale(Locale l) {
		if (strings != null && key != null)
			setText(strings.get(key));
	}
}
