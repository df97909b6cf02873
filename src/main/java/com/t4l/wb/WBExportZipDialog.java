package com.t4l.wb;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.FileDocumentEditor;
import com.t4l.html.AbstractHTMLWriter;
import com.t4l.html.FTPHTMLWriter;
import com.t4l.io.MiscIO;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Asks where a site is published: a ZIP archive (its name and folder) or an FTP server (server,
 * user, password, folder on the server and that folder's web address). The values other than the
 * password are kept in the preferences, where FTPDocumentWriterOuterFrame finds the server.
 */
public class WBExportZipDialog {
	static final String[] ZIP_KEYS = {"zip.name", "zip.dir"};

	/** The dialog's title. */
	public String title;
	final String[] keys;
	final String[] defaults;
	String[] values;
	File folder;

	/** @param zip true for an archive, false for an FTP server */
	public WBExportZipDialog(WebBlenderFrame frame, boolean zip) {
		this(frame, zip ? ZIP_KEYS : FTPHTMLWriter.KEYS, zip ? "exportZipDialogTitle" : "exportFTPDialogTitle");
	}

	WBExportZipDialog(WebBlenderFrame frame, String[] keys, String titleKey) {
		this.keys = keys;
		title = WebBlender.strings.get(titleKey);
		defaults = new String[keys.length];
		DocumentEditor d = frame.getDocumentEditor();
		File f = d instanceof FileDocumentEditor ? ((FileDocumentEditor) d).getSavedFile() : null;
		if (keys == ZIP_KEYS && f != null) {
			defaults[0] = MiscIO.getFileNameWithoutSuffix(f);
			defaults[1] = f.getAbsoluteFile().getParent();
		}
	}

	/** Shows the dialog until it is cancelled or answered with the server (or the archive's folder). */
	public void showDialog(WebBlenderFrame frame, Object title) {
		do
			values = AbstractHTMLWriter.ask(frame, String.valueOf(title), keys, defaults);
		while (values != null && !isUpload());
	}

	public boolean isCancelled() {
		return values == null;
	}

	/** Whether the dialog was answered with the server (or the archive's folder) filled in. */
	public boolean isUpload() {
		return values != null && values[keys == ZIP_KEYS ? 1 : 0].length() > 0;
	}

	/** A new temporary folder (named as the archive) the site is written into before it is archived or uploaded. */
	public File getFolder() {
		if (folder == null && isUpload()) {
			try {
				String name = MiscIO.getFileNameWithoutSuffix(values[0]).replaceAll("[\\\\/:*?\"<>|]", "");
				folder = new File(Files.createTempDirectory("wbsite").toFile(), keys == ZIP_KEYS && name.length() > 0 ? name : "site");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return folder;
	}

	/** The folder on the server, or the folder the archive goes in. */
	public Object getSubfolder() {
		return values[keys == ZIP_KEYS ? 1 : 3];
	}

	public Object getUser() {
		return keys == ZIP_KEYS ? null : values[1];
	}

	public Object getPassword() {
		return keys == ZIP_KEYS ? null : values[2];
	}
}
