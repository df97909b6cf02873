package com.t4l.awt;

public class FontUtilities {
    public static boolean RESTRICT_TO_WEBSAFE_FONTS;
}
