package com.t4l.xml;

import com.t4l.visual.VisualCanvasGroup;

import java.util.Hashtable;

/**
 * A project ready to be written: its main tag holds the file's name and the program that wrote it,
 * and the project as the child tag "document".
 */
public class XMLDocumentWrapper {
	final VisualCanvasGroup group;
	final String name, path, creator;

	/**
	 * @param name the file's name.
	 * @param path the file's path.
	 * @param creator the program and version writing it.
	 */
	public XMLDocumentWrapper(VisualCanvasGroup group, String name, String path, String creator) {
		this.group = group;
		this.name = name;
		this.path = path;
		this.creator = creator;
	}

	/** Builds the main tag; the media files it names are put into <code>media</code>. */
	public XMLTag getMainTag(Hashtable<String, byte[]> media) {
		XMLTag root = new XMLTag("webblender");
		root.setAttribute("creator", creator);
		root.setAttribute("name", name);
		root.addTag(group.toXML(media));
		return root;
	}

	public VisualCanvasGroup getGroup() {
		return group;
	}
}
