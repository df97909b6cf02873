package com.t4l.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/** A slider whose knob jumps to where the track is clicked, instead of stepping towards it. */
public class BetterSlider extends JSlider {
	public BetterSlider(int min, int max) {
		super(min, max);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (isEnabled() && getUI() instanceof BasicSliderUI) {
					BasicSliderUI ui = (BasicSliderUI) getUI();
					setValue(getOrientation() == HORIZONTAL ? ui.valueForXPosition(e.getX()) : ui.valueForYPosition(e.getY()));
				}
			}
		});
	}
}
