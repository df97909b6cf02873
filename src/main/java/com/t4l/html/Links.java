package com.t4l.html;

public class Links {
    public static final String HYPERLINK_COLOR_STATES = "HYPERLINK_COLOR_STATES";

    public static final Object /*type?*/ LINK_ANOTHERPAGE = new Object();

    public static final Object /*type?*/ LINK_FILE = new Object();

    public static final Object /*type?*/ LINK_FIRST = new Object();

    public static final Object /*type?*/ LINK_LAST = new Object();

    public static final Object /*type?*/ LINK_MAILTO = new Object();

    public static final Object /*type?*/ LINK_NEXT = new Object();

    public static final Object /*type?*/ LINK_PREVIOUS = new Object();

    public static final Object /*type?*/ LINK_URL = new Object();

    public static Object /*type?*/ getLinkType(Object p0) {
        throw new UnsupportedOperationException();
    }

    public static String getUserReadableName(Object /*?*/ p0, Object p1) {
        throw new UnsupportedOperationException();
    }
}
