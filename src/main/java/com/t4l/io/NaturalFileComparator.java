package com.t4l.io;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name the way people read them ("2.png" before "10.png"), ignoring case.
 */
public class NaturalFileComparator implements Comparator {
	final NaturalStringComparator names = new NaturalStringComparator();

	public int compare(Object o1, Object o2) {
		return names.compare(((File) o1).getName(), ((File) o2).getName());
	}
}
