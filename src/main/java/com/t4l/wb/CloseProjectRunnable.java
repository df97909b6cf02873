package com.t4l.wb;

final class CloseProjectRunnable implements Runnable {

    final CloseProjectThread thread;

    CloseProjectRunnable(CloseProjectThread o) {
	thread = o;
    }

    /**
     * Runs on the Swing event thread, posted with invokeAndWait by CloseProjectThread.
     */
    public void run() {
	thread.blender.closeProject();
    }
}
