package com.t4l;

import com.t4l.io.SuffixFileFilter;
import com.t4l.util.Strings;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FilenameFilter;
import javax.swing.ImageIcon;

public class Tech4Learning {
    public static final String WEBBLENDERSHARE_FILE = "WEBBLENDERSHARE_FILE";

    public static final String WEBBLENDER_FILE = "WEBBLENDER_FILE";

    public static final String WEBBLENDER_TEMPLATE = "WEBBLENDER_TEMPLATE";

    public static Image frameIconImage;

    public static Strings strings;

    public static FilenameFilter getFRVBDFileFilter() {
        throw new UnsupportedOperationException();
    }

    public static FilenameFilter getGraphicFileFilter() {
        throw new UnsupportedOperationException();
    }

    public static SuffixFileFilter getGraphicImageFileFilter() {
        throw new UnsupportedOperationException();
    }

    public static FilenameFilter getGraphicImageMovieFileFilter() {
        throw new UnsupportedOperationException();
    }

    public static ImageIcon getIcon(String p0) {
        throw new UnsupportedOperationException();
    }

    public static BufferedImage getImage(String p0) {
        throw new UnsupportedOperationException();
    }

    public static FilenameFilter getTextFileFilter() {
        throw new UnsupportedOperationException();
    }

    public static SuffixFileFilter getWBFileFilter() {
        throw new UnsupportedOperationException();
    }

    public static SuffixFileFilter getWBShareFileFilter() {
        throw new UnsupportedOperationException();
    }

    public static void setDebugging(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
