package com.t4l.job;

/** Work for a {@link JobManager}; jobs of higher priority run first. */
public abstract class Job implements Runnable {
	public Job() {
	}

	public int getPriority() {
		return 0;
	}
}
