package com.t4l.wb;

import com.t4l.visual.VisualCanvasGroup;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The page strip under the preview: the project's pages as thumbnails in one scrolling row.
 */
public class WBScrollingPreviewStrip extends JComponent {
	final WBScrollingPreviewStrip$1 list;

	public WBScrollingPreviewStrip(WebBlenderFrame frame, VisualCanvasGroup group) {
		list = new WBScrollingPreviewStrip$1(this, frame, group, frame);
		setLayout(new BorderLayout());
		JScrollPane pane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// One row high, even with no pages; the width comes from the frame, so many pages scroll sideways.
		pane.getViewport().setPreferredSize(new Dimension(0, list.getFixedCellHeight()));
		add(pane);
	}

	/** Whether pages may be deleted from the strip (not during playback). */
	public void setDeletable(boolean b) {
		list.setDeletable(b);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		list.setEnabled(b);
	}
}
