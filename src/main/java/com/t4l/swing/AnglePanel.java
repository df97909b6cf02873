/*
 * A round dial holding one angle in radians. Mouse presses, drags and arrow keys all go through
 * changeAngle, which stores the angle, repaints and tells every action listener, while setAngle
 * only stores and repaints, with no event.
 */
package com.t4l.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;

/**
 * A dial showing an angle (radians, clockwise from 3 o'clock). Dragging on it, or the arrow keys
 * (15 degrees a press), set the angle and tell the action listeners.
 */
public class AnglePanel extends JComponent {
	/**
	 * Never wrapped. Dragging gives values from -pi to pi, but each arrow key press adds or takes
	 * away pi/12, so repeated presses can carry it past that range.
	 */
	double angle;

	public AnglePanel() {
		setPreferredSize(new Dimension(24, 24));
		setFocusable(true);
		MouseAdapter m = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				// A press sets the angle straight away, just as a drag to the same point would.
				mouseDragged(e);
			}

			public void mouseDragged(MouseEvent e) {
				// atan2 of the offset from the centre. Screen y grows downwards, so a point
				// straight below the centre gives pi/2, a quarter turn clockwise.
				if (isEnabled())
					changeAngle(Math.atan2(e.getY() - getHeight() / 2.0, e.getX() - getWidth() / 2.0));
			}
		};
		addMouseListener(m);
		addMouseMotionListener(m);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Right and Down turn clockwise by pi/12 (15 degrees); Left and Up turn back by
				// the same step.
				if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_DOWN)
					changeAngle(angle + Math.PI / 12);
				else if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_UP)
					changeAngle(angle - Math.PI / 12);
			}
		});
	}

	void changeAngle(double a) {
		angle = a;
		repaint();
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "angle");
		for (ActionListener l : listenerList.getListeners(ActionListener.class))
			l.actionPerformed(e);
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public double getAngle() {
		return angle;
	}

	/**
	 * Takes a float, so precision is lost. No action event is fired here.
	 */
	public void setAngle(float a) {
		angle = a;
		repaint();
	}

	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Leaves 3 pixels for the outline and stroke. At the 24 by 24 preferred size the diameter
		// is 21.
		int d = Math.min(getWidth(), getHeight()) - 3;
		double cx = getWidth() / 2.0, cy = getHeight() / 2.0;
		g.setColor(Color.white);
		g.fillOval((int) (cx - d / 2.0), (int) (cy - d / 2.0), d, d);
		g.setColor(isEnabled() ? Color.darkGray : Color.lightGray);
		g.drawOval((int) (cx - d / 2.0), (int) (cy - d / 2.0), d, d);
		g.setStroke(new BasicStroke(hasFocus() ? 2 : 1.5f));
		// The hand runs from the centre to the rim. cos and sin accept any angle, so an unwrapped
		// value still draws correctly.
		g.drawLine((int) cx, (int) cy, (int) (cx + Math.cos(angle) * d / 2), (int) (cy + Math.sin(angle) * d / 2));
		g.dispose();
	}
}
