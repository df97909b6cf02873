/*
 * Checks that a second JVMConsolidator.initialize for the same main class returns false and hands
 * its argument, made absolute, to the running instance, which constructs Main with it.
 */
package com.t4l.doc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class JVMConsolidatorTest {
	static final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();

	/** Stands for the main class: the running instance constructs it with the handed-over arguments. */
	public static class Main {
		public Main(String[] args) {
			received.add(args);
		}
	}

	@Test
	void secondLaunchHandsItsFileToTheRunningInstance() throws Exception {
		assertTrue(JVMConsolidator.initialize(Main.class, new String[0]));
		assertFalse(JVMConsolidator.initialize(Main.class, new String[] {"site/page.wbp"}));
		// Waits up to five seconds because the hand-over may arrive after initialize returns; a
		// timeout gives null and fails the comparison.
		String[] args = received.poll(5, TimeUnit.SECONDS);
		assertArrayEquals(new String[] {new File("site/page.wbp").getAbsolutePath()}, args);
	}
}
