package com.t4l.job;

import java.util.PriorityQueue;

/** Runs jobs one at a time on its own daemon thread, highest priority first. */
public class JobManager {
	/** For work that can wait until the program is idle, such as building dialogs ahead of use. */
	public static JobManager background = new JobManager("Background Jobs", Thread.MIN_PRIORITY);

	final PriorityQueue<Job> queue = new PriorityQueue<Job>(11,
	    (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));

	public JobManager(String name, int threadPriority) {
		Thread t = new Thread(name) {
			public void run() {
				while (true) {
					Job j;
					synchronized (queue) {
						while (queue.isEmpty()) {
							try {
								queue.wait();
							} catch (InterruptedException e) {
								return;
							}
						}
						j = queue.poll();
					}
					try {
						j.run();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		};
		t.setDaemon(true);
		t.setPriority(threadPriority);
		t.start();
	}

	public void addJob(Job j) {
		synchronized (queue) {
			queue.add(j);
			queue.notify();
		}
	}
}
