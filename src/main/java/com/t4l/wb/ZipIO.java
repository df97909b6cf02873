package com.t4l.wb;

import com.t4l.html.AbstractHTMLWriter;
import com.t4l.html.ZIPHTMLWriter;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/** Makes ZIP archives of published sites. */
public class ZipIO {
	public static final String ZIPPED_SUFFIX = ".zip";

	/**
	 * Writes the files, and folders with everything in them, into an archive.
	 * @param name the archive's file name
	 * @param dir the folder (a path) the archive goes in, or null for the first file's folder
	 * @param delete whether the files are deleted once they are in the archive
	 * @return the archive's address
	 */
	public static URL createZipFile(String name, File[] files, Object dir, boolean delete) throws IOException {
		File zip = new File(dir == null ? files[0].getAbsoluteFile().getParentFile() : new File(dir.toString()), name);
		ZIPHTMLWriter.zip(zip, files);
		for (int i = 0; delete && i < files.length; i++)
			AbstractHTMLWriter.delete(files[i]);
		return zip.toURI().toURL();
	}
}
