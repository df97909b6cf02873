/*
 * Shows a busy wheel: a Swing timer moves step through 0 to 11 every 80 ms and repaints, and
 * painting draws twelve bars whose shading turns with step, or nothing once the timer stops.
 */
package com.t4l.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import javax.swing.JComponent;
import javax.swing.Timer;

/** A small spinning wheel that shows the program is busy while it runs. */
public class JIdler extends JComponent {
	int step;
	final Timer timer = new Timer(80, e -> {
		step = (step + 1) % 12;
		repaint();
	});

	public JIdler() {
		setPreferredSize(new Dimension(16, 16));
	}

	public void start() {
		timer.start();
	}

	public void stop() {
		timer.stop();
		// The repaint lets the wheel vanish at once after stopping.
		repaint();
	}

	protected void paintComponent(Graphics g) {
		if (!timer.isRunning())
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int s = Math.min(getWidth(), getHeight());
		g2.translate(getWidth() / 2.0, getHeight() / 2.0);
		for (int i = 0; i < 12; i++) {
			// Alpha is 40 for the bar at step and rises to 223 (40 + 200*11/12) for the bar just
			// before it.
			g2.setColor(new Color(0, 0, 0, 40 + 200 * ((i + 12 - step) % 12) / 12));
			g2.fillRect(s / 5, -1, s / 4, 2);
			g2.rotate(Math.PI / 6);
		}
		g2.dispose();
	}
}
