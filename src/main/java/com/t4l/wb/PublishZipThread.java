/*
 * Publishes the project's exportable canvases as HTML into a ZIP archive through a ZIPHTMLWriter
 * built on the frame's window, with a progress monitor sized to the canvas count. The completion
 * notice with the writer's index URL appears only when write succeeds and reportNonFatalErrors
 * returns false; any exception suppresses it.
 */
package com.t4l.wb;

import com.t4l.html.AbstractHTMLWriter;
import com.t4l.html.HTMLExporter;
import com.t4l.html.ZIPHTMLWriter;
import com.t4l.swing.FeedbackMonitor;

/**
 * ZIP file publisher.
 */
final class PublishZipThread extends Thread {

	final WebBlenderFrame blender;

	PublishZipThread(WebBlenderFrame frame) {
		blender = frame;
	}

	public void run() {
		FeedbackMonitor feedbackMonitor = null;
		// Get the publishing canvases.
		HTMLExporter[] exportedObjects = blender.getPublishingCanvases();

		blender.checkProjectValidity();

		// Publish the site.
		boolean showComplete = false;
		AbstractHTMLWriter writer = null;
		try {
			writer = new ZIPHTMLWriter(blender.frame);
			// When the writer is not writing, no monitor is shown and showComplete stays false.
			if (writer.isWriting()) {
				feedbackMonitor = blender.showFeedbackMonitor("", WebBlender.strings.get("publishingSiteDialogTitle"));
				feedbackMonitor.setMaximum(exportedObjects.length);
				showComplete = writer.write(exportedObjects, feedbackMonitor);
				feedbackMonitor.finish();
			}
			boolean errorsReported = writer.reportNonFatalErrors();
			if (showComplete) {
				// Example: write returns true but non-fatal errors were reported, so showComplete
				// becomes false and no notice appears.
				showComplete = !errorsReported;
			}
		} catch (Exception e) {
			showComplete = false;
			if (feedbackMonitor != null)
				feedbackMonitor.finish();
			e.printStackTrace();
		} finally {
			// The monitor can be finished more than once here, after the write and again in catch
			// or finally.
			if (feedbackMonitor != null)
				feedbackMonitor.finish();
		}

		if (showComplete)
			blender.showPublishComplete(writer.getIndexURL());
	}
}
