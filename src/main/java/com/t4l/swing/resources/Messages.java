package com.t4l.swing.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The strings of the framework's Swing components, from the bundle beside this class. */
public class Messages {
    private static final String BUNDLE_NAME = "com.t4l.swing.resources.messages";

    /** Returns the text for the key, or the key in '!' marks when the bundle lacks it. */
    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
