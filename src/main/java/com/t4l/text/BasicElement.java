package com.t4l.text;

public class BasicElement {
    public static Object /*type?*/ Hyperlink;
}
