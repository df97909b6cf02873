package com.t4l.wb;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.UserFriendlyException;
import com.t4l.error.ErrorManager;
import com.t4l.image.ImageUtilities;
import com.t4l.io.MiscIO;
import com.t4l.io.NaturalFileComparator;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.animation.VisualAnimationMember;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Imports files in natural name order and turns each into one or more canvases. All of them are
 * added in one call at the end.
 */
final class ImportFilesThread extends Thread {

	final WebBlenderFrame blender;
	private final File[] files;

	ImportFilesThread(WebBlenderFrame frame, File[] files) {
		blender = frame;
		this.files = files;
	}

	public void run() {
		FeedbackMonitor feedbackMonitor = blender.showFeedbackMonitor(WebBlender.strings.get("importingFilesMessage1"),
			WebBlender.strings.get("importingFilesTitle"));
		feedbackMonitor.setMaximum(files.length);

		Vector newObjects = new Vector();

		// Sort the files by name - natural comparator.
		Arrays.sort(files, new NaturalFileComparator());

		// The files array was sorted in place above, so index i and the progress follow that
		// order.
		for (int i = 0; i < files.length; i++) {
			File file = files[i];

			// Skip directories and unreadable files.
			if (file.isDirectory() || !file.canRead())
				continue;

			// Cancellation is checked only for readable, non-directory files. Throwing here ends
			// the thread, and none of the canvases collected so far are added.
			if (feedbackMonitor.isCancelled())
				throw new UserCancelledException();

			feedbackMonitor.setNote(WebBlender.strings.get("importingFilesMessage2", file.getName()));
			// Progress uses the index, so skipped files still count toward the maximum of
			// files.length.
			feedbackMonitor.setProgress(i);

			// Go through each type of file and create the
			// appropriate object(s).

			PreferenceManager prefs = blender.getDocumentEditor().getPreferenceManager();
			String fname = MiscIO.getFileNameWithoutSuffix(file);

			Object imported = null;

			URL theme = blender.getTheme();
			// With a theme set, every file the WB filter rejects becomes a themed page canvas.
			// Files it accepts take the normal parsing path.
			if ((theme != null) && !Tech4Learning.getWBFileFilter().accept(file.getParentFile(), file.getName())) {
				if (blender.themeReader == null)
					blender.themeReader = new WebBlenderThemeReader();

				blender.themeReader.setTheme(theme);
				imported = blender.themeReader.getPageCanvas(file, null);
			} else if (!file.isDirectory() && file.canRead() && !file.isHidden()) {
				try {
					// Try to determine what type of file.
					if (VisualAnimationMember.supportsFile(file)) {
						imported = VisualAnimationMember.createMember(file, blender.getRepaintable(),
							feedbackMonitor);
					} else if (!Tech4Learning.getFRVBDFileFilter().accept(file.getParentFile(), file.getName())) {
						try {
							// Only the first created member is used. Failures here are ignored so
							// that parse still gets a try.
							VisualMember[] m = VisualMember.createVisualMember(file, feedbackMonitor);
							imported = m[0];
						} catch (Exception e) {
						}
					}

					if (imported == null) {
						imported = blender.parse(file, feedbackMonitor, false, false);
					}

					// Depending on the type of object, the
					// resulting objects may be
					// fine-tuned.
					if (imported instanceof VisualCanvas) {
						// Convert to a visual member.
						imported = ((VisualCanvas) imported).convertToVisualMember(true);
					}

				} catch (Exception e) {
					// UserFriendlyException escapes the thread. Any other error is logged and the
					// file yields no object.
					if (e instanceof UserFriendlyException)
						throw (UserFriendlyException) e;
					ErrorManager.println(e);
				}
			}

			// We have an object to add - make the appropriate
			// tweaks to make it look good on the page.
			if (imported instanceof VisualTextBox) {
				// Attach a scroll box with the text box's bounds.
				Rectangle2D bounds = ((VisualTextBox) imported).getBounds(false, false);
				// The scroll pane takes the text box's bounds as measured before wrapping.
				VisualScrollPane vsp = VisualScrollPane.create((VisualTextBox) imported, false, false, null);
				vsp.setBounds(bounds);
				if (vsp.isVerticalScrollBarCapable())
					vsp.setVerticalScrollBarVisible(true);

				imported = vsp;
			} else if (imported instanceof VisualGroup) {
				// Make sure the group can't be ungrouped.
				((VisualGroup) imported).setUngroupable(false);
			}

			// Add to the new objects. If it's a canvas, create
			// a proper thumbnail.
			// Thumbnails are 100x100, and thumbnailSize is never null here.
			Dimension thumbnailSize = new Dimension(100, 100);

			if (imported instanceof VisualCanvas) {
				((VisualCanvas) imported).setName(fname);

				if (thumbnailSize != null)
					ImageUtilities.checkinImage(((VisualCanvas) imported).getThumbnail(null, thumbnailSize, false));

				// Set the thumbnail state for caching.
				((VisualCanvas) imported).setThumbnailState(((VisualCanvas) imported).getThumbnailState());

				// Make sure the canvas is cached.
				((VisualCanvas) imported).cache();

				newObjects.add(imported);
			} else if (imported instanceof VisualMember) {
				// Create a canvas.
				VisualMember m = (VisualMember) imported;
				VisualCanvas c;
				if (theme != null) {
					// With a theme, the member goes onto a themed page canvas instead of a blank
					// one.
					c = blender.themeReader.getPageCanvas(m, null, file.getName());
				} else {
					// The blank page is white and 800x600 unless preferences set other sizes.
					c = new VisualCanvas(Color.white, prefs.getInt("WebBlender.defaultWidth", 800),
						prefs.getInt("WebBlender.defaultHeight", 600), true);

					blender.fitMemberOnCanvas(c, m);

					c.add(m, true);
				}
				c.setName(fname);

				if (thumbnailSize != null)
					ImageUtilities.checkinImage(c.getThumbnail(null, thumbnailSize, false));

				// Set the thumbnail state for caching.
				c.setThumbnailState(c.getThumbnailState());

				// Make sure the canvas is cached.
				c.cache();

				newObjects.add(c);
			} else if (imported instanceof VisualCanvasGroup) {
				// Add each canvas of the group.
				VisualCanvas[] c = ((VisualCanvasGroup) imported).getCanvases();
				for (int j = 0; j < c.length; j++) {
					if (thumbnailSize != null)
						ImageUtilities.checkinImage(c[j].getThumbnail(null, thumbnailSize, false));

					// Set the thumbnail state for caching.
					c[j].setThumbnailState(c[j].getThumbnailState());

					// Make sure the canvas is cached.
					c[j].cache();

					newObjects.add(c[j]);
				}
			}
		}

		// Let the theme reader cache its information.
		if (blender.themeReader != null)
			blender.themeReader.cache();

		// Only canvases are collected, so the cast holds every imported page. If nothing was
		// imported, the not-supported message is shown instead.
		VisualCanvas[] canvases = (VisualCanvas[]) newObjects.toArray(new VisualCanvas[newObjects.size()]);
		if (canvases.length > 0) {
			blender.addCanvas(canvases, true, false);
			feedbackMonitor.finish();
		} else {
			feedbackMonitor.finish();
			// The message is posted to the event thread and shown after this thread ends.
			SwingUtilities.invokeLater(new NotSupportedRunnable(this));
		}
	}
}
