package com.t4l;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

public class Utilities {
    public static Image loadImage(URL p0) {
        throw new UnsupportedOperationException();
    }

    public static BufferedImage makeBufferedImage(Image p0) {
        throw new UnsupportedOperationException();
    }
}
