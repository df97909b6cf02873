package com.t4l.swing;

import javax.swing.JTabbedPane;

/** A tabbed pane that lays out and repaints itself fully whenever another tab is chosen. */
public class RepaintableTabbedPane extends JTabbedPane {
	public RepaintableTabbedPane() {
		addChangeListener(e -> {
			revalidate();
			repaint();
		});
	}
}
