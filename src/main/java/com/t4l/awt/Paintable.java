package com.t4l.awt;

import java.awt.Graphics2D;

/** Something with a size that can paint itself (pages, for the screen, printing and export). */
public interface Paintable {
	int getWidth();

	int getHeight();

	/**
	 * Paints in its own coordinates, (0, 0) to (width, height).
	 * @param interactive true on screen; false for thumbnails, printing and export.
	 */
	void paint(Graphics2D g, boolean interactive);
}
