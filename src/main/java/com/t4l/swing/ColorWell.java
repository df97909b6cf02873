/*
 * A clickable colour swatch. A mouse click, Space or Enter calls choose, which does nothing when
 * the swatch is disabled or not editable. Otherwise it opens the chooser, stores the chosen colour
 * through setColor and tells the action listeners. A direct setColor call only repaints.
 */
package com.t4l.swing;

import com.t4l.Tech4Learning;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * A swatch of a colour. Clicking it (or Space while it has the focus) opens a colour chooser; a
 * chosen colour is shown and reported to the action listeners.
 */
public class ColorWell extends JComponent {
	Color color;
	boolean editable = true;

	public ColorWell(Color color) {
		this.color = color;
		setPreferredSize(new Dimension(32, 18));
		// The minimum matches the preferred size, so layouts keep the swatch at 32 by 18.
		setMinimumSize(getPreferredSize());
		setFocusable(true);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				requestFocusInWindow();
				choose();
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
					choose();
			}
		});
	}

	void choose() {
		if (!isEnabled() || !editable)
			return;
		Color c = JColorChooser.showDialog(this, Tech4Learning.strings.get("colorWellDialogTitle"), color);
		// The chooser returns null on cancel, which leaves the colour unchanged and the listeners
		// untold.
		if (c == null)
			return;
		setColor(c);
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "color");
		for (ActionListener l : listenerList.getListeners(ActionListener.class))
			l.actionPerformed(e);
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color c) {
		color = c;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		// One pixel less each way, because drawRect covers one more pixel than its width and
		// height, so the border stays inside the component.
		int w = getWidth() - 1, h = getHeight() - 1;
		// A null colour is drawn as white.
		g.setColor(color == null ? Color.white : color);
		g.fillRect(0, 0, w, h);
		if (!isEnabled()) {
			// A translucent white wash fades the swatch while it is disabled.
			g.setColor(new Color(255, 255, 255, 160));
			g.fillRect(0, 0, w, h);
		}
		g.setColor(isEnabled() ? Color.darkGray : Color.lightGray);
		g.drawRect(0, 0, w, h);
		// An inner white rectangle inside the border marks focus.
		if (hasFocus()) {
			g.setColor(Color.white);
			g.drawRect(1, 1, w - 2, h - 2);
		}
	}
}
