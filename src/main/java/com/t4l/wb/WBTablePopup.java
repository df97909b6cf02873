package com.t4l.wb;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The popup of the table button: a grid of cells in which the user points at the size of the new
 * table (columns by rows) and clicks to add it.
 */
public class WBTablePopup extends JPopupMenu {
	static final int MAX = 8, CELL = 18;
	int columns, rows;

	public WBTablePopup(final WebBlenderFrame frame) {
		JComponent grid = new JComponent() {
			protected void paintComponent(Graphics g) {
				for (int c = 0; c < MAX; c++) {
					for (int r = 0; r < MAX; r++) {
						g.setColor(c < columns && r < rows ? new Color(0x9bb8e6) : Color.white);
						g.fillRect(c * CELL + 1, r * CELL + 1, CELL - 2, CELL - 2);
						g.setColor(Color.gray);
						g.drawRect(c * CELL + 1, r * CELL + 1, CELL - 3, CELL - 3);
					}
				}
				g.setColor(Color.black);
				g.drawString(columns + " x " + rows, 4, MAX * CELL + 14);
			}
		};
		grid.setPreferredSize(new Dimension(MAX * CELL, MAX * CELL + 20));
		MouseAdapter m = new MouseAdapter() {
			public void mouseMoved(MouseEvent e) {
				columns = Math.max(1, Math.min(MAX, e.getX() / CELL + 1));
				rows = Math.max(1, Math.min(MAX, e.getY() / CELL + 1));
				grid.repaint();
			}

			public void mouseReleased(MouseEvent e) {
				mouseMoved(e);
				setVisible(false);
				frame.addTable(columns, rows);
			}
		};
		grid.addMouseListener(m);
		grid.addMouseMotionListener(m);
		add(grid);
	}
}
