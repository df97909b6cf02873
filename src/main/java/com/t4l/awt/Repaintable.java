package com.t4l.awt;

/** Something that shows objects and can repaint the area where they are. */
public interface Repaintable {
	void repaint(Object[] objects);
}
