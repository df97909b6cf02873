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
		add(new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
	}

	/** The width comes from the frame, so many pages scroll sideways instead of squeezing its layout. */
	public Dimension getPreferredSize() {
		return new Dimension(0, super.getPreferredSize().height);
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
