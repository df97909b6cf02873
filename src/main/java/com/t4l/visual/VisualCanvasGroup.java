package com.t4l.visual;

import com.t4l.tree.VectorSelectableNode;
import com.t4l.xml.XMLTag;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * A project: its pages (VisualCanvas children, in page order) and project-wide values (theme,
 * site preferences, ...). Transient values hold session facts such as "themed project". It is the
 * root of the document tree, and a change anywhere in it reaches its change listeners.
 */
public class VisualCanvasGroup extends VectorSelectableNode {
	/** @param themed whether the group is built from a theme (nothing depends on it yet). */
	public VisualCanvasGroup(boolean themed) {
	}

	/**
	 * Reads a saved project: the "document" tag (of type "chapter") with its pages as "child" tags
	 * of type "canvas".
	 * @param media maps the file's media entry names to URLs.
	 */
	public VisualCanvasGroup(XMLTag tag, Hashtable media, Object unused, boolean themed, Object unused2, Object unused3) {
		readKeys(tag, media);
		for (int i = 0; i < tag.getTagCount(); i++) {
			XMLTag t = tag.getTag(i);
			if (t.getName().equals("child") && t.getTag("type") != null && "canvas".equals(t.getTag("type").getValue())) {
				insertChild(new VisualCanvas(t, media, false, this, null), getChildCount(), false);
			}
		}
		resolveReferences();
	}

	/** The project as the tag "document" of type "chapter", its pages as child tags. */
	public XMLTag toXML(Hashtable<String, byte[]> media) {
		XMLTag tag = new XMLTag("document");
		writeKeys(tag, media);
		tag.addTag(new XMLTag("type")).setValue("chapter");
		for (VisualCanvas c : getCanvases()) {
			tag.addTag(c.toXML(media));
		}
		return tag;
	}

	public void add(VisualCanvas c) {
		addChild(c);
	}

	/** Appends a page (used while a group is being built). */
	public void insert(VisualCanvas c) {
		addChild(c);
	}

	/** Inserts the pages at index (-1: after the last page). */
	public void addAll(int index, Vector canvases) {
		if (index < 0) {
			index = getChildCount();
		}
		for (Object c : canvases) {
			insertChild((VisualCanvas) c, index++);
		}
	}

	public void removeAll() {
		removeAllChildren();
	}

	public int getCanvasCount() {
		return getChildCount();
	}

	public VisualCanvas getCanvas(int index) {
		return (VisualCanvas) getChildAt(index);
	}

	public VisualCanvas[] getCanvases() {
		return children.toArray(new VisualCanvas[0]);
	}

	public VisualCanvas[] getAllCanvases() {
		return getCanvases();
	}

	public int getIndexOfCanvas(VisualCanvas c) {
		return getIndex(c);
	}

	/** The page after c; after the last page comes the first (null when c is not a page here). */
	public VisualCanvas getNextCanvas(VisualCanvas c) {
		int i = getIndex(c);
		return i < 0 ? null : getCanvas((i + 1) % getChildCount());
	}

	/** The page before c; before the first page comes the last (null when c is not a page here). */
	public VisualCanvas getPreviousCanvas(VisualCanvas c) {
		int i = getIndex(c);
		return i < 0 ? null : getCanvas((i + getChildCount() - 1) % getChildCount());
	}

	public void clearThumbnails() {
		for (VisualCanvas c : getCanvases()) {
			c.clearThumbnails();
		}
	}

	public void assign(VisualCanvasGroup g) {
		assign(g, true);
	}

	/**
	 * Takes over the name, values and pages of another group. The pages now belong to this group;
	 * g still lists them, so callers can go on reading them there.
	 * @param transients whether its transient values replace this group's too.
	 */
	public void assign(VisualCanvasGroup g, boolean transients) {
		setName(g.getName());
		values = new Hashtable<>(g.values);
		if (transients) {
			transientValues = new Hashtable<>(g.transientValues);
		}
		removeAllChildren();
		VisualCanvas[] pages = g.getCanvases();
		for (VisualCanvas c : pages) {
			addChild(c);
		}
		g.children.addAll(java.util.Arrays.asList(pages));
	}

	/** All pages go out of view (see VisualCanvas.cache). */
	public void cache() {
		for (VisualCanvas c : getCanvases()) {
			c.cache();
		}
	}

	/** The values whose keys start with key and a dot (such as "meta.custom.author"), by key. */
	public Hashtable getFamily(String key) {
		Hashtable<String, Object> family = new Hashtable<>();
		for (String k : values.keySet()) {
			if (k.startsWith(key + ".")) {
				family.put(k, values.get(k));
			}
		}
		return family;
	}

	/** The pages are drawn again, as their texts may change with the language. */
	public void updateLocale(Locale locale) {
		clearThumbnails();
		fireStateChanged();
	}
}
