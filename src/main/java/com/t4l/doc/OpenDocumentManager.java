package com.t4l.doc;

import java.awt.Desktop;
import java.io.File;

/**
 * Passes the system's requests to open documents (files dropped on the Mac dock icon or opened
 * from the Finder) to the program.
 */
public class OpenDocumentManager {
	/** Opens the files the system hands over. */
	public interface DocumentOpener {
		void openDocuments(File[] files);
	}

	/** Does nothing where the desktop sends no such requests. */
	public static void addDocumentOpener(final DocumentOpener opener) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
			Desktop.getDesktop().setOpenFileHandler(e -> opener.openDocuments(e.getFiles().toArray(new File[0])));
		}
	}
}
