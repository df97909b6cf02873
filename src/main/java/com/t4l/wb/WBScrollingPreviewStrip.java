package com.t4l.wb;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.swing.VCGList;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/**
 * The page strip under the preview: the project's pages as thumbnails in one scrolling row.
 */
public class WBScrollingPreviewStrip extends JComponent {
	final PageList list;

	public WBScrollingPreviewStrip(WebBlenderFrame frame, VisualCanvasGroup group) {
		list = new PageList(this, frame, group, frame);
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

	static final class PageList extends VCGList
	{
		final WBScrollingPreviewStrip strip;

		private final WebBlenderFrame wb;

		PageList(final WBScrollingPreviewStrip strip_, final ApplicationFrame af, final VisualCanvasGroup vcg, final WebBlenderFrame wb)
		{
			super(af, vcg);
			strip = strip_;
			this.wb = wb;
		}


		/**
		 * Puts the rows at the given indices into the frame's selection and deletes through the frame,
		 * so a strip delete takes the same path as any other delete. Does nothing unless the list is
		 * deletable.
		 */
		public void delete(final int[] indices)
		{
			if (!isDeletable())
			{
				return;
			}

			final Object[] selected = new Object[indices.length];
			final ListModel m = getModel();

			for (int i = 0; i < indices.length; i++)
			{
				selected[i] = m.getElementAt(indices[i]);
			}

			wb.selectionModel.setSelection(selected);
			wb.delete(true);
		}
	}
}
