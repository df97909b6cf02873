package com.t4l.swing.library;

import com.t4l.net.ExtendedURL;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Objects;
import java.util.Vector;

/**
 * The school media server named by the system property {@link #URL_KEY} (none when unset). Its
 * address lists the top folder; a listing has one line an entry, "name TAB address [TAB weight]",
 * the address relative to the listing's: an address with a query lists a folder, the others are
 * files.
 */
public class MediaServer {
	public static final String URL_KEY = "webblender.mediaserver.url";
	static String tested;
	static boolean available;

	/** Asks the server the setting names, once a setting, whether it answers; then true. */
	public static synchronized boolean isTested() {
		String s = System.getProperty(URL_KEY);
		if (!Objects.equals(s, tested)) {
			tested = s;
			try {
				new URL(s).openStream().close();
				available = true;
			} catch (IOException e) {
				available = false;
			}
		}
		return true;
	}

	/** Whether the server answered. */
	public static synchronized boolean isAvailable() {
		return isTested() && available;
	}

	/** The listing of the Themes folder, which holds a query already. */
	public static String getThemesBase() {
		return System.getProperty(URL_KEY) + "?path=Themes";
	}

	/**
	 * The entries of a listing, as ExtendedURLs (attribute "weight" when given).
	 *
	 * @param regCode the registration code, sent to the server unless null
	 */
	public static Vector parseURL(URL url, Object regCode) throws IOException {
		URLConnection c = url.openConnection();
		if (regCode != null)
			c.setRequestProperty("Registration", regCode.toString());
		Vector v = new Vector();
		for (String line : new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
			String[] a = line.split("\t");
			Hashtable<String, String> h = new Hashtable<String, String>();
			if (a.length > 2)
				h.put("weight", a[2]);
			if (a.length > 1)
				v.add(new ExtendedURL(new URL(url, a[1]), a[0], h));
		}
		return v;
	}
}
