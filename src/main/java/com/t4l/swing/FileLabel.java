package com.t4l.swing;

import com.t4l.net.ExtendedURL;
import com.t4l.util.Strings;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import javax.swing.JLabel;

public class FileLabel extends JLabel {
    protected FileLabel() {
    }

    public FileLabel(File p0, Strings p1, boolean p2, int p3, boolean p4) {
        throw new UnsupportedOperationException();
    }

    public FileLabel(ExtendedURL p0, Strings p1, boolean p2, int p3, boolean p4) {
        throw new UnsupportedOperationException();
    }

    public static Object /*type?*/ getDefaultDirectoryImage() {
        throw new UnsupportedOperationException();
    }

    public void checkIn() {
        throw new UnsupportedOperationException();
    }

    public File getFile() {
        throw new UnsupportedOperationException();
    }

    public URL getURL() {
        throw new UnsupportedOperationException();
    }

    protected void setIconSize(Dimension p0) {
        throw new UnsupportedOperationException();
    }

    public void setScalingIcon(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void updateIcon() {
        throw new UnsupportedOperationException();
    }
}
