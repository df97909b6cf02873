package com.t4l.swing;

import javax.swing.JSlider;

public class BetterSlider extends JSlider {
    public BetterSlider(int p0, int p1) {
        throw new UnsupportedOperationException();
    }
}
