package com.t4l.io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names that end with one of the given suffixes, ignoring case. Suffixes may be
 * written with or without the leading dot.
 */
public class SuffixFileFilter implements FilenameFilter {
	final String[] suffixes;
	final String description;

	public SuffixFileFilter(String[] suffixes) {
		this(suffixes, null);
	}

	public SuffixFileFilter(String[] suffixes, String description) {
		this.suffixes = new String[suffixes.length];
		for (int i = 0; i < suffixes.length; i++)
			this.suffixes[i] = suffixes[i].startsWith(".") ? suffixes[i].substring(1) : suffixes[i];
		this.description = description;
	}

	/** The text a file dialog shows for this filter, or null. */
	public String getDescription() {
		return description;
	}

	public boolean accept(File file) {
		return acceptsExtension(MiscIO.getSuffix(file));
	}

	public boolean accept(File dir, String name) {
		return acceptsExtension(MiscIO.getSuffix(name));
	}

	/** @param ext a suffix, with or without the dot */
	public boolean acceptsExtension(String ext) {
		if (ext == null)
			return false;
		if (ext.startsWith("."))
			ext = ext.substring(1);
		for (int i = 0; i < suffixes.length; i++) {
			if (suffixes[i].equalsIgnoreCase(ext))
				return true;
		}
		return false;
	}
}
