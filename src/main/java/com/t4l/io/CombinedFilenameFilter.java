package com.t4l.io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts a name that any of its filters accepts. Null filters are skipped.
 */
public class CombinedFilenameFilter implements FilenameFilter {
	final FilenameFilter[] filters;
	final String description;

	public CombinedFilenameFilter(FilenameFilter a, FilenameFilter b, String description) {
		this(new FilenameFilter[] {a, b}, description);
	}

	public CombinedFilenameFilter(FilenameFilter a, FilenameFilter b, FilenameFilter c, String description) {
		this(new FilenameFilter[] {a, b, c}, description);
	}

	public CombinedFilenameFilter(FilenameFilter a, FilenameFilter b, FilenameFilter c, FilenameFilter d, String description) {
		this(new FilenameFilter[] {a, b, c, d}, description);
	}

	private CombinedFilenameFilter(FilenameFilter[] filters, String description) {
		this.filters = filters;
		this.description = description;
	}

	/** The text a file dialog shows for this filter, or null. */
	public String getDescription() {
		return description;
	}

	public boolean accept(File dir, String name) {
		for (int i = 0; i < filters.length; i++) {
			if (filters[i] != null && filters[i].accept(dir, name))
				return true;
		}
		return false;
	}
}
