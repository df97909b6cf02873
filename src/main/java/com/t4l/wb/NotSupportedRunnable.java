/*
 * Shows the localized "NotSupported" message over the importing frame; ImportFilesThread queues it
 * on the event thread when no canvases resulted.
 */
package com.t4l.wb;

import com.t4l.swing.MessageDialog;

final class NotSupportedRunnable implements Runnable {

	final ImportFilesThread thread;

	NotSupportedRunnable(ImportFilesThread thread) {
		this.thread = thread;
	}

	public void run() {
		MessageDialog.showMessageDialog(thread.blender, WebBlender.strings.get("NotSupported"));
	}
}
