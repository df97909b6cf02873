package com.t4l.frames;

/**
 * Holds no code: its package carries the resources of the frame editors (the rotate icons), and
 * editors load them relative to this class, which they find by name.
 */
public class Frames {
	private Frames() {
	}
}
