package com.t4l.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;

/**
 * Makes temporary files and records each one in a log in the per-user folder. At the next start
 * the files named in the old log (left behind by a crash) are deleted.
 */
public class FileManager {
	static File log;

	/** @param logName the log's file name in the per-user folder */
	public static synchronized void initialize(String logName) {
		log = new File(SessionManager.getUserDirectory(), logName);
		if (log.exists()) {
			try (BufferedReader in = new BufferedReader(new FileReader(log))) {
				String line;
				while ((line = in.readLine()) != null) {
					File f = new File(line);
					f.delete();
					File parent = f.getParentFile();
					if (parent != null && parent.getName().startsWith("t4l"))
						parent.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		log.getParentFile().mkdirs();
		try {
			new FileWriter(log).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates an empty file named name + "." + suffix in a new temporary folder.
	 *
	 * @param dir the folder to make the file in, or null for the system's temporary folder
	 * @param deleteOnExit whether the file is deleted when the program ends
	 */
	public static synchronized File createTempFile(File dir, String name, String suffix, boolean deleteOnExit) {
		try {
			File folder = dir == null ? Files.createTempDirectory("t4l").toFile() : Files.createTempDirectory(dir.toPath(), "t4l").toFile();
			File f = new File(folder, (suffix == null || suffix.length() == 0) ? name : name + "." + suffix);
			f.createNewFile();
			if (deleteOnExit) {
				folder.deleteOnExit();
				f.deleteOnExit();
			}
			if (log != null) {
				try (PrintWriter out = new PrintWriter(new FileWriter(log, true))) {
					out.println(f.getAbsolutePath());
				}
			}
			return f;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
