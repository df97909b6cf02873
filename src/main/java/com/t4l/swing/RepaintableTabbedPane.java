package com.t4l.swing;

import java.awt.Dimension;

import javax.swing.JTabbedPane;

/**
 * A tabbed pane that lays out and repaints itself fully whenever another tab is chosen. It keeps
 * its own copies of the sizes it is given, so a caller may go on changing the Dimension it passed.
 */
public class RepaintableTabbedPane extends JTabbedPane {
	public RepaintableTabbedPane() {
		addChangeListener(e -> {
			revalidate();
			repaint();
		});
	}

	public void setPreferredSize(Dimension d) {
		super.setPreferredSize(d == null ? null : new Dimension(d));
	}

	public void setMinimumSize(Dimension d) {
		super.setMinimumSize(d == null ? null : new Dimension(d));
	}
}
