package com.t4l.wb;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.swing.VCGList;

import javax.swing.ListModel;

final class WBScrollingPreviewStrip$1 extends VCGList
{
	final WBScrollingPreviewStrip strip;

	private final WebBlenderFrame wb;

	WBScrollingPreviewStrip$1(final WBScrollingPreviewStrip strip_, final ApplicationFrame af, final VisualCanvasGroup vcg, final WebBlenderFrame wb)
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
