/*
 * Shows members as pictures in a grid of equal cells with a fixed number of columns, and lets the
 * user pick one. The mouse and key listeners change the shared selected index through select,
 * which repaints. fire sends an ActionEvent, named after the input, to each listener added by
 * addActionListener. setVisualMembers replaces the array and clears the choice, and every member
 * is cast to VisualMember when painted or returned.
 */
package com.t4l.visual.swing;

import com.t4l.visual.VisualMember;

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
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A grid of member pictures to choose from. A click fires "Mouse Select"; the arrow keys move the
 * choice and Enter or Space fires "Key Select".
 */
public class VisualMemberThumbnails extends JComponent {
	final int columns, cellWidth, cellHeight;
	Object[] members = new Object[0];
	int selected = -1;
	final Vector<ActionListener> listeners = new Vector<>();

	public VisualMemberThumbnails(int columns, int cellWidth, int cellHeight) {
		this.columns = columns;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		setFocusable(true);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Row times columns plus column. For example, with 4 columns and 50x60 cells, a
				// press at (120, 70) gives 1*4+2 = 6. The x check stops presses right of the grid
				// from counting as cells in the next row.
				int i = e.getY() / cellHeight * columns + e.getX() / cellWidth;
				if (e.getX() < columns * cellWidth && i < members.length) {
					select(i);
					fire("Mouse Select");
				}
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int k = e.getKeyCode(), i = selected;
				if (k == KeyEvent.VK_ENTER || k == KeyEvent.VK_SPACE) {
					if (selected >= 0) {
						fire("Key Select");
					}
					return;
				}
				// Keys other than the arrows add 0, so nothing changes.
				i += k == KeyEvent.VK_LEFT ? -1 : k == KeyEvent.VK_RIGHT ? 1 : k == KeyEvent.VK_UP ? -columns : k == KeyEvent.VK_DOWN ? columns : 0;
				if (i != selected) {
					// Clamped to the array. For example, at 2 of 5 members with 4 columns, Down
					// gives 6, which becomes 4.
					select(Math.max(0, Math.min(members.length - 1, i)));
				}
			}
		});
	}

	void select(int i) {
		selected = i;
		repaint();
	}

	void fire(String command) {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
		// Iterates over a copy, so a listener may add listeners while the event is being sent.
		for (ActionListener l : listeners.toArray(new ActionListener[0])) {
			l.actionPerformed(e);
		}
	}

	public void addActionListener(ActionListener l) {
		listeners.add(l);
	}

	public void setVisualMembers(Object[] m) {
		// A copy, so later changes to the caller's array do not reach the grid. The old index may
		// not fit the new array, so it is reset.
		members = m.clone();
		selected = -1;
		revalidate();
		repaint();
	}

	public VisualMember getSelectedMember() {
		return selected < 0 ? null : (VisualMember) members[selected];
	}

	/** A copy of the chosen member, to be put on a page. */
	public VisualMember exportSelectedMember() {
		return selected < 0 ? null : (VisualMember) getSelectedMember().clone();
	}

	public void clearSelectedMember() {
		select(-1);
	}

	public Dimension getPreferredSize() {
		// Rows are rounded up, with at least one. For example, 5 members in 4 columns give 2 rows.
		return new Dimension(columns * cellWidth, Math.max(1, (members.length + columns - 1) / columns) * cellHeight);
	}

	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setColor(getBackground() != null ? getBackground() : Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (int i = 0; i < members.length; i++) {
			int x = i % columns * cellWidth, y = i / columns * cellHeight;
			if (i == selected) {
				g.setColor(UIManager.getColor("List.selectionBackground"));
				g.fillRect(x, y, cellWidth, cellHeight);
			}
			VisualMember m = (VisualMember) members[i];
			Rectangle2D r = m.getBounds();
			// Keeps the aspect ratio and leaves a 4-pixel margin on each side. For example, a
			// 100x80 cell and 184x36 bounds give min(0.5, 2) = 0.5.
			double s = Math.min((cellWidth - 8) / r.getWidth(), (cellHeight - 8) / r.getHeight());
			Graphics2D g2 = (Graphics2D) g.create();
			g2.translate(x + (cellWidth - r.getWidth() * s) / 2, y + (cellHeight - r.getHeight() * s) / 2);
			g2.scale(s, s);
			// Centres the picture, scales it, then moves the bounds' origin to the cell corner.
			g2.translate(-r.getX(), -r.getY());
			m.paint(g2, false);
			g2.dispose();
		}
		g.dispose();
	}
}
