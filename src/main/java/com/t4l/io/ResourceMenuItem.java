package com.t4l.io;

import com.t4l.util.Strings;
import java.net.URL;
import java.util.Locale;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class ResourceMenuItem extends JMenuItem {
    protected ResourceMenuItem() {
    }

    public ResourceMenuItem(String p0, String p1, KeyStroke p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public ResourceMenuItem(String p0, String p1, String p2, KeyStroke p3, boolean p4, Strings p5, String p6) {
        throw new UnsupportedOperationException();
    }

    protected void beforeShowURL(String p0, URL p1) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getBrowser() {
        throw new UnsupportedOperationException();
    }

    public URL getURL(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setBackupURL(URL p0) {
        throw new UnsupportedOperationException();
    }

    public void setFileName(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setKey(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setStrings(Strings p0) {
        throw new UnsupportedOperationException();
    }

    public void setURL(URL p0) {
        throw new UnsupportedOperationException();
    }

    public void updateLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }
}
