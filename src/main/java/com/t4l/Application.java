package com.t4l;

import com.t4l.util.Strings;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.MouseListener;

public class Application {
    public static GridBagConstraints ABOUT_DIALOG_BODY_TEXT_CONSTRAINTS;

    public static GridBagConstraints ABOUT_DIALOG_LINK_CONSTRAINTS;

    public static boolean SPLASH_SCREEN_CENTER_TEXT;

    public static int SPLASH_SCREEN_TEXT_LEFT_INSET;

    public static Strings applicationStrings;

    public Application() {
        throw new UnsupportedOperationException();
    }

    public static void checkMinimumRequirements(float p0, int p1, int p2, String p3) {
        throw new UnsupportedOperationException();
    }

    public static void checkMinimumRequirements(int[] p0, int[] p1, String p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public static void checkMinimumRequirements(Object /*?*/ p0, Dimension p1, String p2, boolean p3, boolean p4, boolean p5) {
        throw new UnsupportedOperationException();
    }

    public static MouseListener getInfoDisplayTimer() {
        throw new UnsupportedOperationException();
    }

    public static void setLookAndFeel() {
        throw new UnsupportedOperationException();
    }
}
