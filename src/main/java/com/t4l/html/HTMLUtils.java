package com.t4l.html;

import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;

import java.awt.Color;

/** Names and project keys for publishing pages as a web site. */
public class HTMLUtils {
	/** The page value holding the name of the file the page is published as. */
	public static final String KEY_PUBLISHNAME = "html.publishname";

	/** Project values of the site information; custom meta tags are kept as "html.meta.custom.NAME". */
	public static final String METATAG_TITLE_KEY = "html.meta.title", METATAG_CREATOR_KEY = "html.meta.author",
			METATAG_LOCATION_KEY = "html.meta.location", METATAG_DESCRIPTION_KEY = "html.meta.description",
			METATAG_KEYWORDS_KEY = "html.meta.keywords", METATAG_CUSTOM_KEY = "html.meta.custom";

	public static final String SUFFIX = "html", INDEX = "index." + SUFFIX;

	/**
	 * The file name a page is published as: index.html for the first page of its project, else the
	 * page's name in lower-case letters and digits, numbered when another page of the project has
	 * that name already (so a page's old name must be cleared before it is asked again).
	 */
	public static String getPrefferedHTMLName(VisualCanvas c) {
		VisualCanvasGroup g = c.getCanvasGroup();
		int i = g == null ? -1 : g.getIndexOfCanvas(c);
		String base = i == 0 ? "index" : toFileName(c.getName());
		if (base.length() == 0 || (i > 0 && base.equals("index")))
			base = "page" + (i + 1);
		String name = base + "." + SUFFIX;
		for (int n = 2; g != null && taken(g, c, name); n++)
			name = base + n + "." + SUFFIX;
		return name;
	}

	static boolean taken(VisualCanvasGroup g, VisualCanvas c, String name) {
		for (VisualCanvas o : g.getCanvases())
			if (o != c && name.equalsIgnoreCase((String) o.getValue(KEY_PUBLISHNAME)))
				return true;
		return false;
	}

	/** The name in lower case with everything but ASCII letters and digits left out. */
	public static String toFileName(String name) {
		return name == null ? "" : name.toLowerCase().replaceAll("[^a-z0-9]", "");
	}

	/** The text with the characters HTML and XML give a meaning to written as entities. */
	public static String escape(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The colour as #rrggbb. */
	public static String toHTML(Color c) {
		return String.format("#%06x", c.getRGB() & 0xffffff);
	}
}
