package com.t4l.html;

import com.t4l.Tech4Learning;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/** Publishes a site into a ZIP archive the user chooses (written in a temporary folder first). */
public class ZIPHTMLWriter extends AbstractHTMLWriter {
	File zip;

	public ZIPHTMLWriter(JFrame frame) throws IOException {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(Tech4Learning.strings.get("ZIPHTMLWriter.title"));
		fc.setSelectedFile(new File(fc.getCurrentDirectory(), "site.zip"));
		if (fc.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
			zip = fc.getSelectedFile();
			if (!zip.getName().toLowerCase().endsWith(".zip"))
				zip = new File(zip.getPath() + ".zip");
			folder = Files.createTempDirectory("wbzip").toFile();
		}
	}

	protected boolean deliver(File main) throws IOException {
		try {
			zip(zip, folder.listFiles());
		} finally {
			delete(folder);
		}
		indexURL = zip.toURI().toURL();
		return true;
	}

	/** Writes files, and folders with everything in them (entries named from the folder's own name on), into a new archive. */
	public static void zip(File zip, File[] files) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (File f : files)
				add(out, f, f.getName());
		}
	}

	static void add(ZipOutputStream out, File f, String name) throws IOException {
		out.putNextEntry(new ZipEntry(f.isDirectory() ? name + "/" : name));
		if (f.isFile())
			Files.copy(f.toPath(), out);
		out.closeEntry();
		File[] k = f.listFiles();
		if (k != null) {
			Arrays.sort(k);
			for (File c : k)
				add(out, c, name + "/" + c.getName());
		}
	}
}
