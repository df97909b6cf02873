package com.t4l.html;

import com.t4l.Tech4Learning;
import com.t4l.visual.VisualCanvas;
import java.io.File;
import java.net.URL;

/**
 * The kinds of hyperlink a member can have: the next, previous, first or last page, another page,
 * a web address, a file or an e-mail address.
 */
public class Links {
    public static final String HYPERLINK_COLOR_STATES = "HYPERLINK_COLOR_STATES";

    public static final String LINK_ANOTHERPAGE = "page";

    public static final String LINK_FILE = "file";

    public static final String LINK_FIRST = "first";

    public static final String LINK_LAST = "last";

    public static final String LINK_MAILTO = "mailto";

    public static final String LINK_NEXT = "next";

    public static final String LINK_PREVIOUS = "previous";

    public static final String LINK_URL = "url";

    /**
     * The kind of the link: a page (or a page's ID), a file, a web or e-mail address, or one of
     * the relative page links written as its kind; null for no link.
     */
    public static String getLinkType(Object link) {
        if (link == null || "".equals(link))
            return null;
        if (link instanceof VisualCanvas || link instanceof Number)
            return LINK_ANOTHERPAGE;
        if (link instanceof File)
            return LINK_FILE;
        if (link instanceof URL)
            return LINK_URL;
        String s = link.toString();
        for (String t : new String[] {LINK_NEXT, LINK_PREVIOUS, LINK_FIRST, LINK_LAST}) {
            if (t.equals(s))
                return t;
        }
        if (s.startsWith("mailto:") || (s.indexOf('@') != -1 && s.indexOf("://") == -1))
            return LINK_MAILTO;
        return LINK_URL;
    }

    /** The link as the user knows it: "None", "Next Page", a page's title, an address or a file name. */
    public static String getUserReadableName(String type, Object link) {
        if (type == null)
            return Tech4Learning.strings.get("Links.none");
        if (LINK_ANOTHERPAGE.equals(type))
            return link instanceof VisualCanvas ? String.valueOf(((VisualCanvas) link).getTitle()) : Tech4Learning.strings.get("Links.page");
        if (LINK_FILE.equals(type))
            return link instanceof File ? ((File) link).getName() : new File(link.toString()).getName();
        if (LINK_URL.equals(type) || LINK_MAILTO.equals(type))
            return link.toString();
        return Tech4Learning.strings.get("Links." + type);
    }
}
