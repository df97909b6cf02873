/*
 * Downloads an audio URL to a temporary file on a background thread while a feedback monitor shows
 * progress. It then wraps the file in an AudioEntry and applies it to the owner's current canvas
 * through a SetAudio action run by the document editor's action manager. The display name starts
 * as the URL's last path segment without its suffix. The constructor's name replaces it when one
 * is given, and a name left in the shared drag table replaces it again.
 */
package com.t4l.wb;

import com.t4l.UserCancelledException;
import com.t4l.audio.AudioEntry;
import com.t4l.ds.DSMiddleMan;
import com.t4l.io.FileManager;
import com.t4l.io.MiscIO;
import com.t4l.qt.QTMiddleMan;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.visual.VisualMember;
import com.t4l.visual.action.SetAudio;

import java.io.File;
import java.net.URL;

final class AudioDownloadThread extends Thread {
	final WebBlenderFrame owner;

	private final URL url;

	private final String name;

	AudioDownloadThread(WebBlenderFrame frame, URL url, String name) {
		super();
		owner = frame;
		this.url = url;
		this.name = name;
	}

	public void run() {
		FeedbackMonitor pm;
		String urlString = url.toString();
		// Takes everything after the last slash, so "a/b/song.mp3" gives "song.mp3"; with no
		// slash, lastIndexOf returns -1 and the whole string is kept.
		String fileName = urlString
								.substring(urlString.lastIndexOf("/") + 1);
		pm = owner.showFeedbackMonitor(0, "Reading File: "
									+ fileName, "Reading File");
		try {
			String type = MiscIO.getFileType(url, true);
			fileName = MiscIO.getFileNameWithoutSuffix(fileName);

			if (name != null) {
				fileName = name;
			}
			File file = FileManager.createTempFile(null, fileName, type, true);
			MiscIO.downloadURL(url, file, pm);

			// A cancelled download throws here; the catch below only prints the exception, so no
			// audio is set.
			if (pm.isCancelled()) {
				throw new UserCancelledException();
			}

			String dragname = (String) VisualMember.DRAG_HASHTABLE.get("name");
			// The drag table is cleared right after its name is read, so that name is used by this
			// download only.
			VisualMember.DRAG_HASHTABLE.clear();
			if (dragname != null) {
				fileName = dragname;
			}

			AudioEntry entry;
			// The four-argument constructor is used only when neither isQTJavaWorking nor
			// isDSJavaWorking reports true; otherwise the three-argument form is used.
			if (!QTMiddleMan.isQTJavaWorking() && !DSMiddleMan.isDSJavaWorking()) {
				entry = new AudioEntry(0, file, fileName, 0);
			} else {
				entry = new AudioEntry(0, file, fileName);
			}

			entry.setLooping(false);
			entry.setName(fileName);
			pm.finish();

			SetAudio action = new SetAudio(null,
										new Object[] { owner.getCanvas() }, null, entry,
										null);
			owner.getDocumentEditor().getActionManager()
										.perform(action);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// finish runs again here so the monitor is closed even when the download or entry
			// creation throws; on success it was already called before the action was performed.
			pm.finish();
		}
	}
}
