package com.t4l.net;

import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * An address with the name to show for it and further attributes (such as "weight", the place in
 * a sorted list), as a listing of a library or theme server describes it.
 */
public class ExtendedURL {
	final URL url;
	final String name;
	final Hashtable<String, Object> attributes = new Hashtable<String, Object>();

	public ExtendedURL(URL url, String name, Map<String, ?> attributes) {
		this.url = url;
		this.name = name;
		if (attributes != null)
			this.attributes.putAll(attributes);
	}

	/** The attribute, or null. */
	public Object get(String key) {
		return attributes.get(key);
	}

	public String getName() {
		return name;
	}

	public URL getURL() {
		return url;
	}
}
