package com.t4l.util;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Localized text looked up by key. A missing key answers null, which callers take as "keep the
 * text they have".
 */
public class Strings {
	/** the bundle's base name (dots), or null for a file read from disk */
	final String bundleName;
	ResourceBundle bundle;
	Properties properties;

	Strings(String bundleName) {
		this.bundleName = bundleName;
		setLocale(Locale.getDefault());
	}

	/**
	 * @param name a resource bundle's base name, written with dots or with slashes, such as
	 *            "com.t4l.wb.resources.messages" or "com/t4l/Application"
	 */
	public static Strings getStrings(String name) {
		if (name.endsWith(".properties"))
			name = name.substring(0, name.length() - ".properties".length());
		return new Strings(name.replace('/', '.'));
	}

	/**
	 * Reads a properties file from disk. A key may hold spaces before its "=" ("Dark Blue=My Dark
	 * Blue", as a theme folder's index.properties names its categories). A file that cannot be
	 * read gives no entries.
	 */
	public static Strings getStrings(File file) {
		Strings s = new Strings(null);
		s.properties = new Properties();
		try {
			StringBuilder b = new StringBuilder();
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)) {
				int eq = line.indexOf('=');
				boolean comment = line.trim().startsWith("#") || line.trim().startsWith("!");
				b.append(eq > 0 && !comment ? line.substring(0, eq).trim().replaceAll("(?<!\\\\) ", "\\\\ ") + line.substring(eq) : line).append('\n');
			}
			s.properties.load(new StringReader(b.toString()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

	/** Loads the bundle again for the given locale. */
	public void setLocale(Locale locale) {
		if (bundleName == null)
			return;
		try {
			bundle = ResourceBundle.getBundle(bundleName, locale);
		} catch (MissingResourceException e) {
			System.err.println("Strings: no bundle " + bundleName);
			bundle = null;
		}
	}

	/** Returns the text for the key, or null if there is none. */
	public String get(String key) {
		if (properties != null)
			return properties.getProperty(key);
		if (bundle != null && bundle.containsKey(key))
			return bundle.getString(key);
		return null;
	}

	/** Returns the text for the key with "{0}" replaced by the argument. */
	public String get(String key, String arg) {
		String s = get(key);
		return s == null ? null : s.replace("{0}", String.valueOf(arg));
	}

	public String getString(String key) {
		return get(key);
	}
}
