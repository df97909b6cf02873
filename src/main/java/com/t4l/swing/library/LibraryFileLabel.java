package com.t4l.swing.library;

import java.awt.Image;

public class LibraryFileLabel {
    public static String webResourceIcon14;

    public static Image webResourceIcon18;
}
