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

	public VisualCanvasGroup(XMLTag tag, Hashtable resources, Object p2, boolean p3, Object p4, Object p5) {
		throw new UnsupportedOperationException();
	}

	public void add(VisualCanvas c) {
		addChild(c);
	}

	/** Appends a page (used while a group is being built). */
	public void insert(VisualCanvas c) {
		addChild(c);
	}

	public void addAll(int index, Vector canvases) {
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

	/** The page after c, or null after the last page. */
	public VisualCanvas getNextCanvas(VisualCanvas c) {
		int i = getIndex(c) + 1;
		return i > 0 && i < getChildCount() ? getCanvas(i) : null;
	}

	/** The page before c, or null before the first page. */
	public VisualCanvas getPreviousCanvas(VisualCanvas c) {
		int i = getIndex(c) - 1;
		return i >= 0 ? getCanvas(i) : null;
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
	 * Takes over the name, values and pages of another group (which is left empty).
	 * @param transients whether its transient values replace this group's too.
	 */
	public void assign(VisualCanvasGroup g, boolean transients) {
		setName(g.getName());
		values = new Hashtable<>(g.values);
		if (transients) {
			transientValues = new Hashtable<>(g.transientValues);
		}
		removeAllChildren();
		for (VisualCanvas c : g.getCanvases()) {
			addChild(c);
		}
	}

	public void cache() {
		throw new UnsupportedOperationException();
	}

	public Hashtable getFamily(String key) {
		throw new UnsupportedOperationException();
	}

	public void updateLocale(Locale locale) {
		throw new UnsupportedOperationException();
	}
}
