/*
 * Extends the generic library panel. It adds a localized tutorial folder to the special folders,
 * supplies the file filters used for browsing and listing, and routes items chosen from the
 * library. A chosen file or URL goes to a background loader that builds an animated visual member,
 * to the frame's audio handling, or back to the superclass. Filters are built lazily and cached in
 * fields, and updateLocale clears them so their localized description is rebuilt on next use.
 */
package com.t4l.wb;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.audio.AudioUtilities;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.ds.DSMiddleMan;
import com.t4l.io.CombinedFilenameFilter;
import com.t4l.io.MiscIO;
import com.t4l.net.ExtendedURL;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.swing.MessageDialog;
import com.t4l.swing.library.LibraryPanel;
import com.t4l.swing.resources.Messages;
import com.t4l.util.Strings;
import com.t4l.visual.VisualMember;
import com.t4l.visual.animation.VisualAnimationMember;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.util.Locale;

public class WebBlenderLibraryPanel extends LibraryPanel {
	WebBlenderFrame wbFrame;
	FilenameFilter filter, filterAudio, filterNoAudio;
	public WebBlenderLibraryPanel(ApplicationFrame frame) {
		super(frame);
		this.wbFrame = (WebBlenderFrame)frame;
		// A stored mode of -1 means none was ever saved, so icon mode becomes the default only on
		// first use and a user's saved choice is kept.
		if (PreferenceManager.roaming.getInt(MODE_KEY, -1) == -1) {
			setViewMode(ICON_MODE);
		}
	}
	/**
	 * Index of tutorial folder names, read once; it stays null if the index file is missing or
	 * unreadable.
	 */
	Strings tutorialStrings;
	boolean tutorialStringsLoaded = false;
	public void buildSpecialFolders() throws Exception {
		// Old preference keys are renamed before the superclass builds its folders, so that build
		// already sees the migrated settings.
		PreferenceManager.roaming.renameFamily("webblender.library", "library");
		super.buildSpecialFolders();
		if (PreferenceManager.roaming.getBoolean(KEY_TUTORIAL, true)) {			
			File tutorials = MiscIO.getMediaDirectory("Tutorials");
			String defaultDir = "WebBlender";
			// The flag is set even when loading fails, so a broken index file is not re-read on
			// every rebuild.
			if (!tutorialStringsLoaded) {
				File indexFile = new File(tutorials, "index.properties");
				if (indexFile.exists() && indexFile.canRead()) {
					try {
						tutorialStrings = Strings.getStrings(indexFile);
					}  catch (Exception e) {
						System.err.println("Unable to create Strings from "+indexFile+" for file "+tutorials.getAbsolutePath());
					}
				}
				tutorialStringsLoaded = true;
			}
			if (tutorialStrings != null) {
				// The locale is reapplied on every build so that a locale change picks a different
				// directory name without reloading the index.
				tutorialStrings.setLocale(Locale.getDefault());
				// The key is the default name plus ".Directory"; an empty or absent value keeps
				// the default folder name.
				String td = tutorialStrings.get(defaultDir+".Directory");
				if (td != null && td.length() > 0) {
					defaultDir = td;
				}
			}
			File f = new File(tutorials, defaultDir);
			if (f != null && f.exists() && f.canRead()) {
				addSpecialFolder(createLibraryObject(f));
			}
		}
	}
	public File browseForFile() {
		return browseForFile(true);
	}
	/**
	 * Throws UserCancelledException rather than returning null when the dialog is dismissed, so
	 * callers never see a null file.
	 */
	public File browseForFile(boolean includeAudio) {
		// Both browse filters are created together, so checking one is enough; they differ only in
		// whether the supported audio files are included.
		if (filterAudio == null) {
			filterAudio = new CombinedFilenameFilter(Tech4Learning.getGraphicImageMovieFileFilter(), Tech4Learning.getTextFileFilter(), VisualAnimationMember.FILE_FILTER, WebBlender.SUPPORTED_AUDIO_FILES, Tech4Learning.strings.get("Tech4Learning.SupportedFiles"));
			filterNoAudio = new CombinedFilenameFilter(Tech4Learning.getGraphicImageMovieFileFilter(), Tech4Learning.getTextFileFilter(), VisualAnimationMember.FILE_FILTER, Tech4Learning.strings.get("Tech4Learning.SupportedFiles"));

		}
		FilenameFilter usedFilter = (includeAudio)?filterAudio:filterNoAudio;
		File file = MiscIO.openFileDialog(null, frame, usedFilter, Messages.getString("LibraryPanel.FileChooser"));
		if (file != null) {
			return file;
		} else {
			throw new UserCancelledException();
		}
	}

	public void fileSelected(final String name, final Object obj, final Point2D point) {
		if (obj instanceof File) {
			final File file = (File)obj;
			// Animation-capable files load on a separate thread with a progress monitor so the
			// caller returns at once.
			if (VisualAnimationMember.supportsFile(file)) {
				Thread t = new Thread() {
					public void run() {
						FeedbackMonitor pm = wbFrame.showFeedbackMonitor(0.0f, "Reading File: "+file.getName(), "Reading File");
						VisualMember m = null;
						try {
							m = VisualAnimationMember.createMember(file, wbFrame.getRepaintable(), pm);

						} catch (Exception e) {
							// The monitor is closed here only on failure; m stays null, so nothing
							// is added.
							pm.finish();
							e.printStackTrace();
							MessageDialog.showErrorDialog(name, e);
						}
						// Throwing here ends only this worker thread, so a cancelled load adds no
						// member.
						if (pm.isCancelled()) {
							throw new UserCancelledException();
						}
						if (m != null) {
							if (name != null) {
								m.setName(name);
							}
							// The new member is placed at the drop point with index 0.
							frame.add(m, point, 0);
						}
					}	
				};
				t.start();
				return;
			} else if (WebBlender.SUPPORTED_AUDIO_FILES.accept(file)) {
				// If the frame rejects the audio, control falls through to the superclass handling
				// below.
				if (wbFrame.addAudio(file, name)) {
					return;
				}
			}
		} else if (obj instanceof ExtendedURL) {
			final URL url = ((ExtendedURL)obj).getURL();
			String type = MiscIO.getFileType(url, true);
			if (VisualAnimationMember.supportsReadingFileType(type)) {
				Thread t = new Thread() {
					public void run() {
						String s = url.toString();
						// The file name is the text after the last slash, e.g. "/media/clip.gif"
						// gives "clip.gif".
						String fileName = s.substring(s.lastIndexOf("/")+1);
						FeedbackMonitor pm = wbFrame.showFeedbackMonitor(0.0f, "Reading File: "+fileName, "Reading File");
						VisualMember m = null;
						try {
							m = VisualAnimationMember.createMember(url, wbFrame.getRepaintable(), pm);

						} catch (Exception e) {
							pm.finish();
							e.printStackTrace();
							MessageDialog.showErrorDialog(name, e);
						}
						if (pm.isCancelled()) {
							throw new UserCancelledException();
						}
						if (m != null) {
							if (name != null) {
								m.setName(name);
							}
							frame.add(m, point, 0);
						}
					}	
				};
				t.start();
				return;
			} else if (WebBlender.SUPPORTED_AUDIO_FILES.acceptsExtension(type)) {
				// Unlike the File branch, the result of addAudio is ignored and the superclass is
				// never asked.
				wbFrame.addAudio(url, name);
				return;
			}
		}
		super.fileSelected(name, obj, point);
	}
	protected String getRegCode() {
		return WebBlenderRegistrar.global.getCode(false);
	}
	protected FilenameFilter getSupportedFilenameFilter() {
		if (filter == null) {
			// The animation filter is included only when DSMiddleMan reports it is working; the
			// result is cached until updateLocale clears it.
			if (DSMiddleMan.isDSJavaWorking()) {
				filter = new CombinedFilenameFilter(Tech4Learning.getGraphicImageMovieFileFilter(), Tech4Learning.getTextFileFilter(), VisualAnimationMember.FILE_FILTER, AudioUtilities.getFilenameFilter(), Tech4Learning.strings.get("Tech4Learning.SupportedFiles"));
			} else {
				filter = new CombinedFilenameFilter(Tech4Learning.getGraphicImageMovieFileFilter(), Tech4Learning.getTextFileFilter(), AudioUtilities.getFilenameFilter(), Tech4Learning.strings.get("Tech4Learning.SupportedFiles"));
			}
		}
		return filter;
	}
	public void updateLocale(Locale l) {
		super.updateLocale(l);
		// All three cached filters carry a localized description, so clearing them forces a
		// rebuild in the new language.
		filter = null;
		filterAudio = null;
		filterNoAudio = null;
	}
}
