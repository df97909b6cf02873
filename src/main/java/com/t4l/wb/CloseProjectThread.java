/*
 * Asks the user, off the event thread, whether the project may close, and only on agreement runs
 * the close on the Swing event thread.
 */
package com.t4l.wb;

import com.t4l.window.WindowManager;

import javax.swing.SwingUtilities;

final class CloseProjectThread extends Thread {

	final WebBlenderFrame blender;

	CloseProjectThread(WebBlenderFrame frame) {
		blender = frame;
	}

	public void run() {
		// Ask the user if he's sure.
		boolean canClose = WindowManager.askToClose(blender.fileDocumentEditor, true,
							    blender.frame);

		if (canClose) {
			try {
				// invokeAndWait blocks this thread until closeProject has finished on the event
				// thread; exceptions it throws are not passed on.
				SwingUtilities.invokeAndWait(new CloseProjectRunnable(this));
			} catch (Exception e) {
			}
		}
	}
}
