package com.t4l.awt;

public class FontUtilities {
	/** whether font choices are limited to fonts every web browser has */
	public static boolean RESTRICT_TO_WEBSAFE_FONTS = false;
}
