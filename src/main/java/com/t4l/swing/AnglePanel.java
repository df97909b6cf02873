package com.t4l.swing;

import java.awt.event.ActionListener;
import javax.swing.JComponent;

public class AnglePanel extends JComponent {
    public AnglePanel() {
        throw new UnsupportedOperationException();
    }

    public void addActionListener(ActionListener p0) {
        throw new UnsupportedOperationException();
    }

    public double getAngle() {
        throw new UnsupportedOperationException();
    }

    public void setAngle(float p0) {
        throw new UnsupportedOperationException();
    }
}
