package com.t4l.wb;

import com.t4l.debug.Debugger;
import com.t4l.doc.SimpleSelectionModel;
import com.t4l.tree.TreePosition;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;

/**
 * Selection model for the web blender frame that knows to select the canvas by
 * itself if given the empty array.
 */
class WebBlenderFrameSelectionModel extends SimpleSelectionModel {

	final WebBlenderFrame blender;

	WebBlenderFrameSelectionModel(WebBlenderFrame frame) {
		super(frame);
		blender = frame;
	}

	/**
	 * Null or empty input becomes the current canvas when there is one. Otherwise null returns
	 * false and an empty array passes through unchanged.
	 */
	public boolean setSelection(Object[] objects) {
		if ((objects == null) || (objects.length == 0)) {
			// If we have a canvas, select it by default.
			VisualCanvas vc = blender.getCanvas();
			if (vc != null)
				objects = new Object[]{blender.getCanvas()};
		}

		if (objects == null)
			return false;

		// WARNING: Bad style.
		// A canvas group is never selected itself; the current canvas
		// is selected in its place.
		if (objects.length > 0) {
			boolean warning = false;
			for (int i = 0; i < objects.length; i++) {
				if (objects[i] instanceof VisualCanvasGroup) {
					// This rewrites the caller's array in place. The debug warning prints at most
					// once per call, however many groups are replaced.
					objects[i] = blender.getCanvas();
					if (!warning && Debugger.isDebugging()) {
						warning = true;
						System.err.println("Warning: the canvas group is being selected.");
						Thread.dumpStack();
					}
				}
			}
		}

		// Change the selection.
		boolean changed = super.setSelection(objects);
		// DEBUG: Dump the stack to see who's calling me.
		if (changed && Debugger.getMask(Debugger.SELECTION_MASK)) {
			TreePosition.println(blender.getGroup(), System.err);
			Thread.dumpStack();
		}
		return changed;
	}

	public void addObjects(Object[] objects) {
		super.addObjects(objects);
		// DEBUG: Dump the stack to see who's calling me.
		if (Debugger.getMask(Debugger.SELECTION_MASK)) {
			TreePosition.println(blender.getGroup(), System.err);
			Thread.dumpStack();
		}
	}
}
