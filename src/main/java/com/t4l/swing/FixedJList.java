package com.t4l.swing;

import javax.swing.JList;

/**
 * A list that, in a scroll pane, always takes the width of the view, so a list laid out in
 * wrapping rows wraps at the visible width instead of growing sideways.
 */
public class FixedJList extends JList {
	public FixedJList(SortedListModel model) {
		super(model);
	}

	public boolean getScrollableTracksViewportWidth() {
		return true;
	}
}
