package com.t4l.wb;

import com.t4l.html.WebDavHTMLWriter;

/**
 * Asks for the WebDAV server a site is published to: its address, user, password and the folder
 * on it (see WBExportZipDialog). The site is written into HTMLWriter.FTPPUBLISH's folder first.
 */
public class WebDavDialog extends WBExportZipDialog {
	/** @param unused false */
	public WebDavDialog(WebBlenderFrame frame, boolean unused) {
		super(frame, WebDavHTMLWriter.KEYS, "exportWebDavDialogTitle");
	}
}
