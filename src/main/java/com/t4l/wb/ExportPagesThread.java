/*
 * Runs the export dialog for every canvas in the owner's group on its own thread. It fails with a
 * localized message when the group returns null and prints any error the export throws.
 */
package com.t4l.wb;

import com.t4l.io.export.ExportDialog;
import com.t4l.visual.VisualCanvas;

final class ExportPagesThread extends Thread {
	final WebBlenderFrame owner;

	ExportPagesThread(WebBlenderFrame frame) {
		super();
		owner = frame;
	}

	public void run() {
		VisualCanvas[] canvases = owner.group.getAllCanvases();

		if (canvases == null) {
			throw new RuntimeException(WebBlender.strings
						.get("importImagesMissing"));
		}
		try {
			ExportDialog.export(owner, canvases);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
