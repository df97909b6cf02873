package com.t4l.tree;

import com.t4l.xml.XMLTag;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Something the user can select: it has an ID that is unique in this process, a name, and two
 * key/value tables. Values belong to the document (they are saved with it); transient values only
 * live in memory (caches, flags such as "themed project"). A null value removes the key.
 */
public class SelectableObject {
	private static final AtomicLong nextID = new AtomicLong(1);

	/** The name every new object starts with; callers compare against it to spot unnamed objects. */
	private static final String DEFAULT_NAME = "Untitled";

	long id = nextID.getAndIncrement();
	String name = DEFAULT_NAME;
	protected Hashtable<String, Object> values = new Hashtable<>();
	protected Hashtable<String, Object> transientValues = new Hashtable<>();

	public static String getDefaultName() {
		return DEFAULT_NAME;
	}

	/** Reads the key/value pairs of an XML tag into the two tables (XML loading: next issue). */
	public static void loadKeys(XMLTag tag, Hashtable values, Hashtable transientValues) {
		throw new UnsupportedOperationException();
	}

	/** Gives this object a fresh unique ID (used by clones). */
	protected void renewID() {
		id = nextID.getAndIncrement();
	}

	public long getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		changed("name");
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	public void setValue(String key, Object value) {
		setValue(key, value, true);
	}

	/** @param broadcast whether listeners hear of the change. */
	public void setValue(String key, Object value, boolean broadcast) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
		if (broadcast) {
			changed(key);
		}
	}

	public Object getTransientValue(String key) {
		return transientValues.get(key);
	}

	public void setTransientValue(String key, Object value) {
		if (value == null) {
			transientValues.remove(key);
		} else {
			transientValues.put(key, value);
		}
	}

	/** A copy of the transient values. */
	public Map getTransientValues() {
		return new Hashtable<>(transientValues);
	}

	/** Called after a named property or value changed. */
	protected void changed(String key) {
	}
}
