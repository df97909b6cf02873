package com.t4l.wb;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the files of a chooser by folder name: the chosen folder first, then (if asked) folders
 * before files, then by name ignoring case.
 */
public class JFileChooserComparator implements Comparator<File> {
	final File dir;
	final String chosen;
	final boolean foldersFirst;

	/** @param chosen the name of the folder listed first, or null */
	public JFileChooserComparator(File dir, String chosen, boolean foldersFirst) {
		this.dir = dir;
		this.chosen = chosen;
		this.foldersFirst = foldersFirst;
	}

	/** The file's path below the folder (its name for a file in it). */
	public String getFolderName(File f) {
		String d = dir.getAbsolutePath() + File.separator, p = f.getAbsolutePath();
		return p.startsWith(d) ? p.substring(d.length()) : f.getName();
	}

	public int compare(File a, File b) {
		String x = getFolderName(a), y = getFolderName(b);
		if (chosen != null && x.equalsIgnoreCase(chosen) != y.equalsIgnoreCase(chosen))
			return x.equalsIgnoreCase(chosen) ? -1 : 1;
		if (foldersFirst && a.isDirectory() != b.isDirectory())
			return a.isDirectory() ? -1 : 1;
		return x.compareToIgnoreCase(y);
	}
}
