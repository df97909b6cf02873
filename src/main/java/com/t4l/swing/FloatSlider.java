package com.t4l.swing;

import javax.swing.JSlider;

/** A slider over a range of floats, kept as 1000 integer steps. */
public class FloatSlider extends JSlider {
	static final int STEPS = 1000;
	float min, max;

	/** A slider from 0 to 1. */
	public FloatSlider() {
		this(0, 1);
	}

	public FloatSlider(float min, float max) {
		super(0, STEPS, 0);
		this.min = min;
		this.max = max;
	}

	public float getFloatValue() {
		return min + (max - min) * (getValue() - getMinimum()) / (getMaximum() - getMinimum());
	}

	/** Moves the knob to the value, or to the end of the range nearest it. */
	public void setFloatValueSafely(float value) {
		float f = (Math.max(min, Math.min(max, value)) - min) / (max - min);
		setValue(getMinimum() + Math.round(f * (getMaximum() - getMinimum())));
	}
}
