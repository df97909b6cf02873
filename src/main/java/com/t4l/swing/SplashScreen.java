package com.t4l.swing;

import java.awt.image.BufferedImage;

public class SplashScreen {
    public SplashScreen(BufferedImage p0) {
        throw new UnsupportedOperationException();
    }

    public static void setDisplayText(String p0) {
        throw new UnsupportedOperationException();
    }

    public void hide() {
        throw new UnsupportedOperationException();
    }

    public void show(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
