package com.t4l.wb;

import com.t4l.UserCancelledException;
import com.t4l.html.AbstractHTMLWriter;
import com.t4l.html.FTPHTMLWriter;
import com.t4l.html.WebDavHTMLWriter;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.swing.MessageDialog;

import java.io.File;
import java.net.URL;

/**
 * Uploads a published folder to an FTP server while a progress window shows the files; the local
 * folder is deleted afterwards. Failures are shown, and leave no address.
 */
public class FTPDocumentWriterOuterFrame {
	URL url;

	/**
	 * @param mainPage a path whose file name is the site's main page
	 * @param server the server ("host" or "host:port"), or null for the one the publish dialog kept
	 */
	public FTPDocumentWriterOuterFrame(String mainPage, File folder, Object server, Object user, Object password, Object subfolder) {
		this(mainPage, folder, server, user, password, subfolder, false);
	}

	FTPDocumentWriterOuterFrame(String mainPage, File folder, Object server, Object user, Object password, Object subfolder, boolean dav) {
		String prefix = dav ? "webdav." : "ftp.", host = server != null ? server.toString() : PreferenceManager.roaming.getString(prefix + "server", "");
		String web = dav ? host : PreferenceManager.roaming.getString("ftp.web", "");
		FeedbackMonitor m = new FeedbackMonitor(null, WebBlender.strings.get("uploadTitle"), WebBlender.strings.get("uploadMessage", host), 0,
				WebBlender.strings.get("uploadCancel"));
		try {
			String u = user == null ? null : user.toString(), pw = password == null ? null : password.toString(), sub = subfolder == null ? null : subfolder.toString();
			if (dav)
				WebDavHTMLWriter.upload(folder, host, sub, u, pw, m);
			else
				FTPHTMLWriter.upload(folder, host, u, pw, sub, m);
			url = new URL(AbstractHTMLWriter.siteAddress(web.length() > 0 ? web : "ftp://" + host, web.length() > 0 && !dav ? null : sub)
					+ new File(mainPage).getName());
		} catch (UserCancelledException e) {
		} catch (Exception e) {
			m.hide();
			MessageDialog.showErrorDialog(WebBlender.strings.get("uploadFailed"), e);
		} finally {
			m.finish();
			AbstractHTMLWriter.delete(folder);
		}
	}

	/** The address of the uploaded main page, or null when the upload failed or was cancelled. */
	public URL getURL() {
		return url;
	}
}
