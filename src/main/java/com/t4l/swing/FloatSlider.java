package com.t4l.swing;

import javax.swing.JSlider;

public class FloatSlider extends JSlider {
    public FloatSlider() {
        throw new UnsupportedOperationException();
    }

    public FloatSlider(float p0, float p1) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getFloatValue() {
        throw new UnsupportedOperationException();
    }

    public void setFloatValueSafely(float p0) {
        throw new UnsupportedOperationException();
    }
}
