package com.t4l.wb;

import com.t4l.html.AbstractHTMLWriter;
import com.t4l.html.HTMLUtils;
import com.t4l.io.SessionManager;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.visual.VisualCanvas;

import java.io.File;
import java.io.IOException;

/** Publishes a page, or a whole site, as HTML into a folder (see AbstractHTMLWriter). */
public class HTMLWriter extends AbstractHTMLWriter {
	/** Texts of the publishing dialogs. */
	public static final String PUBLISH_TO_HTML_PAGES = WebBlender.strings.get("HTMLWriter.publishTitle"),
			PUBLISH = WebBlender.strings.get("HTMLWriter.publish"), FOLDER = WebBlender.strings.get("HTMLWriter.folderTitle"),
			FOLDER_EXISTS = WebBlender.strings.get("HTMLWriter.folderExists"), SUBFOLDER = WebBlender.strings.get("HTMLWriter.subfolder"),
			OVERWRITE = WebBlender.strings.get("HTMLWriter.overwrite"), HTMLPROGRESS = WebBlender.strings.get("HTMLWriter.progress"),
			HTMLPROGRESSTITLE = WebBlender.strings.get("HTMLWriter.progressTitle");
	/** The key of the folder last published to. */
	public static final String KEY = "HTMLWriter";
	/** The suffix of the pages. */
	public static final String HTML = HTMLUtils.SUFFIX;
	/** A main page whose path without ".html" is the folder a site is written in before it is uploaded. */
	public static final String FTPPUBLISH = new File(SessionManager.getUserDirectory(), HTMLUtils.INDEX).getPath();

	final VisualCanvas page;

	public HTMLWriter(VisualCanvas page, File folder) {
		this.page = page;
		this.folder = folder;
	}

	/**
	 * Writes this writer's page, or every page of the site when a suffix is given, then shows the
	 * problems met (such as missing linked files).
	 * @param suffix HTML for the whole site, or null for this page only
	 * @param siteName the title of pages without a name of their own, or null
	 * @param site the pages of the site, the main page first (links lead to them)
	 * @return the path of the main page
	 */
	public String export(FeedbackMonitor monitor, Object suffix, String siteName, VisualCanvas[] site, Object unused, Object unused2) throws IOException {
		File main = writePages(site, suffix == null ? page : null, siteName, monitor);
		reportNonFatalErrors();
		return main.getPath();
	}
}
