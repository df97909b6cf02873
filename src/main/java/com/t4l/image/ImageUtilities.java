package com.t4l.image;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import javax.swing.ImageIcon;

public class ImageUtilities {
    public static void checkinImage(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public static BufferedImage createBufferedImage(Image p0) {
        throw new UnsupportedOperationException();
    }

    public static BufferedImage createBufferedImage(int p0, int p1) {
        throw new UnsupportedOperationException();
    }

    public static BufferedImage createScaledImage(Object /*?*/ p0, int p1, int p2, boolean p3, boolean p4) {
        throw new UnsupportedOperationException();
    }

    public static ImageToolkit[] getEditableToolkits() {
        throw new UnsupportedOperationException();
    }

    public static ImageIcon getIcon(URL p0) {
        throw new UnsupportedOperationException();
    }

    public static void initialize(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public static boolean supportsReadingFileType(String p0) {
        throw new UnsupportedOperationException();
    }
}
