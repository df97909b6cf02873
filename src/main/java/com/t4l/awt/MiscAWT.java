package com.t4l.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPanel;

public class MiscAWT {
    public static void addActionListener(JMenu p0, ActionListener p1) {
        throw new UnsupportedOperationException();
    }

    public static Color getColor(SystemColor p0, Color p1) {
        throw new UnsupportedOperationException();
    }

    public static Color getDarkenedBackgroundColor() {
        throw new UnsupportedOperationException();
    }

    public static void paintFocus(Graphics2D p0, Shape p1) {
        throw new UnsupportedOperationException();
    }

    public static void paintFocus(Graphics2D p0, Shape p1, Color p2) {
        throw new UnsupportedOperationException();
    }

    public static void setEnabled(JMenu p0, AbstractAction p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public static void setEnabled(JPanel p0, boolean p1, Component[] p2) {
        throw new UnsupportedOperationException();
    }

    public static void tintPanel(JPanel p0, Color p1) {
        throw new UnsupportedOperationException();
    }
}
