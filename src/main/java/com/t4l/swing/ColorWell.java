package com.t4l.swing;

import java.awt.Color;
import java.awt.event.ActionListener;
import javax.swing.JComponent;

public class ColorWell extends JComponent {
    public ColorWell(Color p0) {
        throw new UnsupportedOperationException();
    }

    public void addActionListener(ActionListener p0) {
        throw new UnsupportedOperationException();
    }

    public Color getColor() {
        throw new UnsupportedOperationException();
    }

    public void setColor(Color p0) {
        throw new UnsupportedOperationException();
    }
}
