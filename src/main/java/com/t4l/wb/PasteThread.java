/*
 * Runs the frame's pasteObjects with the given objects on this separate thread rather than the
 * caller's.
 */
package com.t4l.wb;

final class PasteThread extends Thread {

	final WebBlenderFrame blender;
	private final Object[] objects;

	PasteThread(WebBlenderFrame frame, Object[] objects) {
		blender = frame;
		this.objects = objects;
	}

	public void run() {
		blender.pasteObjects(objects);
	}
}
