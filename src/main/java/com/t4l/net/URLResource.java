package com.t4l.net;

import com.t4l.io.MiscIO;
import com.t4l.swing.FeedbackMonitor;
import java.io.File;
import java.net.URL;

/** An address kept as a document value (such as a project's theme). */
public class URLResource {
	final URL url;

	public URLResource(URL url) {
		this.url = url;
	}

	/** The file at the address: a local file itself, anything else (a jar entry) copied into a temporary file. */
	public static File downloadFileFromURL(URL url, FeedbackMonitor monitor) throws Exception {
		if ("file".equals(url.getProtocol()))
			return new File(url.toURI());
		return MiscIO.downloadURL(url, null, monitor);
	}

	public URL getURL() {
		return url;
	}
}
