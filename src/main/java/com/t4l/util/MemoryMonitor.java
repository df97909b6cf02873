package com.t4l.util;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryNotificationInfo;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;

import javax.management.NotificationEmitter;

/**
 * Watches the memory Java may use and reports when the heap is nearly full.
 */
public class MemoryMonitor {
	/** the share of a heap pool that counts as nearly full */
	static final double THRESHOLD = 0.9;

	public static void initialize() {
		for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
			if (pool.getType() == MemoryType.HEAP && pool.isUsageThresholdSupported() && pool.getUsage().getMax() > 0)
				pool.setUsageThreshold((long) (pool.getUsage().getMax() * THRESHOLD));
		}
		((NotificationEmitter) ManagementFactory.getMemoryMXBean()).addNotificationListener((n, handback) -> {
			if (MemoryNotificationInfo.MEMORY_THRESHOLD_EXCEEDED.equals(n.getType())) {
				Runtime rt = Runtime.getRuntime();
				System.err.println("MemoryMonitor: memory is low: " + (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024)
						+ " of " + rt.maxMemory() / (1024 * 1024) + " MB used");
			}
		}, null, null);
	}
}
