package com.t4l.text;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.util.Hashtable;

/**
 * A run of text with one set of character attributes: font family, size, bold, italic,
 * underline, colour (any Paint) and hyperlink. A text box is a list of runs; a '\n' in the text
 * ends a paragraph. Every run holds all the style attributes; only the hyperlink may be absent.
 */
public class BasicElement implements Cloneable {
	/** Attribute keys; their values are a String, a Float, Booleans and a Paint. */
	public static final String Family = "family", Size = "size", Bold = "bold", Italic = "italic", Underline = "underline",
			Foreground = "color";
	/** The attribute key of a run's link: a page, a File, a web or e-mail address or a relative page link (see Links). */
	public static final String Hyperlink = "link";

	public static final String DEFAULT_FAMILY = "Arial";
	public static final float DEFAULT_SIZE = 18;

	String text;
	Hashtable<String, Object> attributes = new Hashtable<>();

	public BasicElement(String text) {
		this.text = text;
		attributes.put(Family, DEFAULT_FAMILY);
		attributes.put(Size, DEFAULT_SIZE);
		attributes.put(Bold, Boolean.FALSE);
		attributes.put(Italic, Boolean.FALSE);
		attributes.put(Underline, Boolean.FALSE);
		attributes.put(Foreground, Color.black);
	}

	/** A run with the text and the attributes of another run. */
	public BasicElement(String text, BasicElement style) {
		this.text = text;
		attributes.putAll(style.attributes);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	/** Sets an attribute; null removes it. */
	public void setAttribute(String key, Object value) {
		if (value == null) {
			attributes.remove(key);
		} else {
			attributes.put(key, value);
		}
	}

	public String[] getAttributeNames() {
		return attributes.keySet().toArray(new String[0]);
	}

	public Font getFont() {
		int style = (is(Bold) ? Font.BOLD : 0) | (is(Italic) ? Font.ITALIC : 0);
		return new Font((String) attributes.get(Family), style, 1).deriveFont(((Number) attributes.get(Size)).floatValue());
	}

	public void setFont(Font f) {
		attributes.put(Family, f.getName());
		attributes.put(Size, f.getSize2D());
		attributes.put(Bold, f.isBold());
		attributes.put(Italic, f.isItalic());
	}

	public Paint getForeground() {
		return (Paint) attributes.get(Foreground);
	}

	public boolean is(String key) {
		return Boolean.TRUE.equals(attributes.get(key));
	}

	public Object getLink() {
		return attributes.get(Hyperlink);
	}

	/** Whether the other run has the same attributes (so the two can be one run). */
	public boolean hasSameAttributes(BasicElement e) {
		return attributes.equals(e.attributes);
	}

	public Object clone() {
		try {
			BasicElement e = (BasicElement) super.clone();
			e.attributes = new Hashtable<>(attributes);
			return e;
		} catch (CloneNotSupportedException x) {
			throw new InternalError(x);
		}
	}
}
