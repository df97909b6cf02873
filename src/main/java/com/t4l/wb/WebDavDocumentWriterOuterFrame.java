package com.t4l.wb;

import java.io.File;

/** Uploads a published folder to a WebDAV server (see FTPDocumentWriterOuterFrame). */
public class WebDavDocumentWriterOuterFrame extends FTPDocumentWriterOuterFrame {
	/** @param server the server's address, or null for the one the publish dialog kept */
	public WebDavDocumentWriterOuterFrame(String mainPage, File folder, Object server, Object user, Object password, Object subfolder) {
		super(mainPage, folder, server, user, password, subfolder, true);
	}
}
