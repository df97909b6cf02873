/*
 * Runs the frame's closeProject on whichever thread executes it; CloseProjectThread passes it to
 * the Swing event thread.
 */
package com.t4l.wb;

final class CloseProjectRunnable implements Runnable {

    final CloseProjectThread thread;

    CloseProjectRunnable(CloseProjectThread thread) {
	this.thread = thread;
    }

    public void run() {
	thread.blender.closeProject();
    }
}
