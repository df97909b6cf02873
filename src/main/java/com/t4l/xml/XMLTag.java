package com.t4l.xml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/** A plain XML element: a name, attributes in order, child tags and text content. */
public class XMLTag {
	private final String name;
	private final Map<String, String> attributes = new LinkedHashMap<>();
	private final Vector<XMLTag> tags = new Vector<>();
	private String value;

	public XMLTag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Sets an attribute; a null value removes it. */
	public void setAttribute(String key, String value) {
		if (value == null) attributes.remove(key);
		else attributes.put(key, value);
	}

	/** Returns the attribute, or null when absent. */
	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public String[] getAttributeNames() {
		return attributes.keySet().toArray(new String[0]);
	}

	/** Adds a child tag and returns it. */
	public XMLTag addTag(XMLTag tag) {
		tags.add(tag);
		return tag;
	}

	/** Returns the first child tag with this name, or null. */
	public XMLTag getTag(String tagName) {
		for (XMLTag t : tags)
			if (t.name.equals(tagName)) return t;
		return null;
	}

	public XMLTag getTag(int index) {
		return tags.get(index);
	}

	public int getTagCount() {
		return tags.size();
	}

	/** The text content, or null. */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "<" + name + " " + attributes + ">";
	}
}
