package com.t4l.swing.library;

import com.t4l.doc.swing.ApplicationFrame;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.Locale;
import javax.swing.JComponent;
import javax.swing.JMenu;

public class LibraryPanel extends JComponent {
    protected LibraryPanel() {
    }

    public static final Object /*type?*/ KEY_ANIMATIONS = new Object();

    public static final Object /*type?*/ KEY_BUTTONS = new Object();

    public static final Object /*type?*/ KEY_CLIPART = new Object();

    public static final String KEY_IPHOTO = "KEY_IPHOTO";

    public static final String KEY_ITUNES = "KEY_ITUNES";

    public static final String KEY_MEDIASERVER = "KEY_MEDIASERVER";

    public static final Object /*type?*/ KEY_MYDOCUMENTS = new Object();

    public static final Object /*type?*/ KEY_MYPICTURES = new Object();

    public static final Object /*type?*/ KEY_MYVIDEOS = new Object();

    public static final Object /*type?*/ KEY_PHOTOS = new Object();

    public static final Object /*type?*/ KEY_PICS4LEARNING = new Object();

    public static final Object /*type?*/ KEY_SOUNDS = new Object();

    public static final String KEY_TUTORIAL = "KEY_TUTORIAL";

    public Object /*type?*/ ICON_MODE;

    public String MODE_KEY;

    public ApplicationFrame frame;

    public LibraryPanel(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public void addSpecialFolder(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public void addViewControls(JMenu p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void buildSpecialFolders() throws Exception {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ createLibraryObject(File p0) {
        throw new UnsupportedOperationException();
    }

    public void fileSelected(String p0, Object p1, Point2D p2) {
        throw new UnsupportedOperationException();
    }

    public void setViewMode(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public void update() {
        throw new UnsupportedOperationException();
    }

    public void updateLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }
}
