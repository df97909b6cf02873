/*
 * Takes the frame's current canvas and hands it, with the frame, to the export dialog on this
 * background thread, so the export does not run on the caller's thread.
 */
package com.t4l.wb;

import com.t4l.io.export.ExportDialog;
import com.t4l.visual.VisualCanvas;

/**
 * Exports the current canvas through the export dialog.
 */
final class ExportImageThread extends Thread {

	final WebBlenderFrame blender;

	ExportImageThread(WebBlenderFrame frame) {
		blender = frame;
	}

	public void run() {
		VisualCanvas canvas = blender.getCanvas();
		// With no open canvas, a RuntimeException carrying the localized message ends the thread
		// before any dialog appears.
		if (canvas == null)
			throw new RuntimeException(WebBlender.strings.get("importImageMissing"));

		try {
			ExportDialog.export(blender, canvas);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
