package com.t4l.swing;

import java.awt.Color;
import java.awt.Paint;
import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class PaintWell extends JComponent {
    public PaintWell(Color p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void addActionListener(AbstractAction p0) {
        throw new UnsupportedOperationException();
    }

    public Paint getPaint() {
        throw new UnsupportedOperationException();
    }

    public void setPaint(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }
}
