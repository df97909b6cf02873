/*
 * Starts the application and makes sure only one main window is built. main initializes sessions,
 * preferences and strings, and exits when JVMConsolidator reports that another JVM already handles
 * the launch. It then shows a splash screen, initializes the media, IO, audio and spell-check
 * toolkits, and waits until document-open requests have stopped arriving before it constructs the
 * first WBShare. That first instance becomes runtimeInstance: it builds WBShareFrame on the event
 * thread, passes it the launch arguments and sets finishedConstruction. Any later instance either
 * brings that frame forward or queues its files to open, and several Runnables poll
 * finishedConstruction and queue themselves again until the first instance is complete.
 */
package com.t4l.wb.share;

import com.t4l.Application;
import com.t4l.OSTricks;
import com.t4l.Utilities;
import com.t4l.animation.MovieUtilities;
import com.t4l.audio.AudioUtilities;
import com.t4l.awt.FontUtilities;
import com.t4l.awt.MeasuredDimension2D;
import com.t4l.debug.Debugger;
import com.t4l.doc.JVMConsolidator;
import com.t4l.doc.OpenDocumentManager;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.error.ErrorManager;
import com.t4l.image.ImageUtilities;
import com.t4l.image.editors.BatikPngImageToolkitEditor;
import com.t4l.io.FileManager;
import com.t4l.io.IPhotoUtilities;
import com.t4l.io.ITunesUtilities;
import com.t4l.io.MiscIO;
import com.t4l.io.SessionManager;
import com.t4l.io.SuffixFileFilter;
import com.t4l.prefs.PreferenceManager;
import com.t4l.spell.SpellCheck;
import com.t4l.swing.MessageDialog;
import com.t4l.swing.SplashScreen;
import com.t4l.swing.library.LibraryPanel;
import com.t4l.util.MemoryMonitor;
import com.t4l.util.Strings;
import com.t4l.visual.VisualMember;
import com.t4l.wb.WBClassDocumentOpener;
import com.t4l.wb.WebBlender;
import com.t4l.window.WindowManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class WBShare extends Application {

	public static final float version = 2.0f;

	/**
	 * Computed during static initialization from version through getVersionString.
	 */
	public static final String versionString = getVersionString();

	public static final boolean usingMac = System.getProperty("os.name").toLowerCase().indexOf("mac") != -1;

	/**
	 * This is the first fully started instance. Later constructors and the static Runnables reach
	 * the shared frame through it.
	 */
	static WBShare runtimeInstance = null;

	public static boolean REGISTRATION_CHECKED = false;

	/**
	 * Read by an instance field initializer, so WebBlender.strings must be assigned before any
	 * WBShare is constructed; main does this first.
	 */
	protected String OVERFLOW = WebBlender.strings.get("WebBlender.overflow");

	public static SuffixFileFilter SUPPORTED_AUDIO_FILES = new SuffixFileFilter(new String[] { "wav", "mp3", "mid" });

	private static SuffixFileFilter SUPPORTED_NETCAST_FILES;

	public static final String LINK_LOCK_KEY = "share.linkable";

	public static final String THEME_KEY = "theme";

	WBShareFrame frame;

	/**
	 * The filter is built lazily on the first call, because its description comes from
	 * WebBlender.strings, which is only loaded in main.
	 */
	public static SuffixFileFilter getNetcastFileFilter() {
		if (SUPPORTED_NETCAST_FILES == null) {
			SUPPORTED_NETCAST_FILES = new SuffixFileFilter(new String[] { "m4a", "mp3", "mov", "mp4", "m4v", "pdf" },
					WebBlender.strings.get("netcastChannelEditorSupportedFiles"));

		}

		return SUPPORTED_NETCAST_FILES;
	}

	/**
	 * A trailing ".0" is added when the rounded text has no decimal point, so a result of "2"
	 * becomes "2.0".
	 */
	private static String getVersionString() {
		String text = MeasuredDimension2D.roundString(version, 2);
		if (text.indexOf(".") == -1) {
			text = text + ".0";
		}
		return text;
	}

	/**
	 * For syntactic sugar only
	 * 
	 * @param files
	 *            the files to open
	 */
	public WBShare(File[] files) {
		this(createStringArray(files));
	}

	/**
	 * Null entries in the input stay null in the result, and the constructor later skips them.
	 */
	private static String[] createStringArray(File[] files) {
		String[] s = new String[files.length];

		for (int x = 0; x < files.length; x++) {
			if (files[x] != null)
				s[x] = files[x].getAbsolutePath();
		}

		return s;
	}

	public WBShare(String[] s) {
		this(s, true);
	}

	/**
	 * Runs on the event thread. Until the first instance has finished construction, it sleeps 10
	 * ms and queues itself again. After that it shows the frame and hides the splash screen.
	 */
	static Runnable showWindow = new Runnable() {
		public void run() {
			if (runtimeInstance.finishedConstruction) {
				runtimeInstance.frame.setVisible(true);
				splash.hide();
			} else {
				try {
					Thread.sleep(10);
				} catch (Exception e) {
				}

				SwingUtilities.invokeLater(this);
			}
		}
	};

	/**
	 * Set at the end of both constructor branches. It is the signal that the polling Runnables and
	 * checkRegistration wait for.
	 */
	private boolean finishedConstruction = false;

	class OpenFileRunnable implements Runnable {

		File[] file;

		public OpenFileRunnable(File[] file_) {
			file = file_;
		}

		/**
		 * Each retry sleeps 250 ms on the event thread and queues a fresh runnable carrying the
		 * same files.
		 */
		public void run() {
			if (!runtimeInstance.finishedConstruction) {
				try {
					Thread.sleep(250);
				} catch (Exception e) {
					Thread.yield();
				}

				SwingUtilities.invokeLater(new OpenFileRunnable(file));
				return;
			}

			// The files go to the foremost ApplicationFrame if there is one, otherwise to the main
			// frame. Null, missing and unreadable files are skipped.
			ApplicationFrame frame = runtimeInstance.frame;

			if (WindowManager.getForemost() instanceof ApplicationFrame) {
				frame = (ApplicationFrame) WindowManager.getForemost();
			}

			frame.toFront();
			frame.setState(Frame.NORMAL);

			for (int x = 0; x < file.length; x++) {
				if (file[x] != null && file[x].exists() && file[x].canRead()) {
					frame.open(file[x]);
				}
			}
		}
	}

	/**
	 * Uses the same poll-and-requeue pattern as showWindow, but only raises and restores the
	 * existing frame, for a later launch that brings no files.
	 */
	Runnable showRunnable = new Runnable() {
		public void run() {
			if (runtimeInstance.finishedConstruction) {
				runtimeInstance.frame.toFront();
				runtimeInstance.frame.setState(Frame.NORMAL);
			} else {
				try {
					Thread.sleep(10);
				} catch (Exception e) {
				}

				SwingUtilities.invokeLater(this);
			}
		}
	};

	public WBShare(String[] s, boolean show) {

		int startCtr = 0;
		// A leading "-debug" turns on debugging. startCtr counts it but is not used afterwards.
		if ((s.length > 0) && (s[0] != null) && (s[0].equals("-debug"))) {
			Debugger.setDebugging(true);
			startCtr++;
		}

		// When the frame limit is reached, the constructor returns early. runtimeInstance is not
		// assigned and finishedConstruction stays false.
		if (WBShareFrame.count() >= WBShareFrame.OPEN_FRAME_LIMIT) {
			MessageDialog.showErrorDialog(WindowManager.getForemost(), OVERFLOW);
			return;
		}

		// On macOS, a readable launch file list replaces every argument with the path of that list
		// file.
		if (OSTricks.usingMac) {
			File launchFile = new File(ApplicationFrame.OSX_LAUNCH_FILELIST);
			if (launchFile.exists() && launchFile.canRead()) { // HACK for OSX
				s = new String[] { ApplicationFrame.OSX_LAUNCH_FILELIST };
			}
		}

		// Duplicate arguments are dropped while the first occurrence of each keeps its place. For
		// example, {"a", "b", "a"} becomes {"a", "b"}.
		Vector v = new Vector();
		for (int x = 0; x < s.length; x++) {
			String targetString = s[x];
			if (!v.contains(targetString))
				v.add(targetString);
		}

		s = new String[v.size()];
		s = (String[]) v.toArray(s);

		for (int x = 0; x < s.length; x++) {
			System.out.println("s[" + x + "] = " + s[x]);
		}

		if (runtimeInstance == null) {
			runtimeInstance = this;

			SwingUtilities.invokeLater(makeFrame);

			// This spins until makeFrame has run on the event thread, so the first instance has to
			// be constructed off that thread. makeFrame sets the flag in a finally block, so the
			// loop also ends when building the frame throws.
			while (!frameMade) {
				try {
					Thread.sleep(25);
				} catch (Exception e) {
					Thread.yield();
				}
			}

			try {
				frame.launchArguments(s);
			} catch (Exception e) {
				ErrorManager.println(e);
			}

			if (show) {
				// Off the event thread, the frame is shown there, and this thread polls every 100
				// ms until it is visible. After one second it prints a warning once, and it prints
				// the total delay when the frame finally appears.
				if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
					javax.swing.SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							frame.show();
						}
					});

					long start = System.currentTimeMillis();
					boolean scary = false;
					for (;;) {
						if (frame.isVisible()) {
							if (scary) {
								System.err.println("AWT thread recovered: " + (System.currentTimeMillis() - start) + " ms");
							}
							break;
						}
						try {
							Thread.sleep(100);
							long time = System.currentTimeMillis() - start;
							if (!scary && time > 1000) {
								scary = true;
								System.err.println("It took over a second to show the window...");
							}
						} catch (Exception e) {
							Thread.yield();
						}
					}
				} else {
					frame.show();
				}
			}

			finishedConstruction = true;

		} else {
			// A later instance builds no frame. With no arguments it only brings the existing
			// frame forward. Otherwise it opens only the paths that exist, and does nothing if
			// none of them do.
			if ((s == null) || (s.length < 1)) {
				javax.swing.SwingUtilities.invokeLater(showRunnable);
			} else {// we have files to open...
				Vector existingFiles = new Vector();
				for (int x = 0; x < s.length; x++) {
					if (s[x] != null) {
						File file = new File(s[x]);
						if (file.exists()) {
							existingFiles.add(file);
						}
					}
				}

				if (existingFiles.size() > 0) {
					File[] files = new File[existingFiles.size()];
					files = (File[]) existingFiles.toArray(files);

					SwingUtilities.invokeLater(new OpenFileRunnable(files));
				}
			}

			finishedConstruction = true;
		}
	}

	/**
	 * Volatile so that the spinning constructor thread sees the write made on the event thread.
	 */
	private volatile boolean frameMade = false;

	private Runnable makeFrame = new Runnable() {
		public void run() {
			try {
				frame = new WBShareFrame(null);
			} catch (Throwable t) {
				t.printStackTrace();
			} finally {
				frameMade = true;
			}
		}
	};

	private static SplashScreen splash;

	private static void pause(int count) {
		try {
			while (count > 0) {
				System.out.println("Paused: " + count);
				Thread.sleep(1000);
				count--;
			}
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The order matters: sessions and preferences come first, then strings, which the OVERFLOW
	 * field, the netcast filter and the splash texts all read. The JVM handoff follows, then the
	 * splash screen and the toolkit setup.
	 */
	public static void main(String[] args) {

		SessionManager.initialize("WebBlender Share", version, true);

		PreferenceManager.initialize("WebBlender Share Prefs.pref", "sysclock.cfg");

		WebBlender.strings = Strings.getStrings("com.t4l.wb.resources.messages");

		// A false result means the launch was handed to an already running JVM, so this process
		// exits before it shows any window.
		if (!JVMConsolidator.initialize(WBShare.class, args)) {
			System.out.println("Deferred to an existing JVM.  Shutting down...");
			System.exit(0);
			return;
		}

		// These constraints and the splash settings are static values that Application reads, so
		// they are set before the splash screen is created.
		GridBagConstraints c;
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.insets = new Insets(6, 236, 66, 6);
		ABOUT_DIALOG_BODY_TEXT_CONSTRAINTS = c;

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = new Insets(6, 236, 6, 6);
		ABOUT_DIALOG_LINK_CONSTRAINTS = c;

		SPLASH_SCREEN_CENTER_TEXT = true;
		SPLASH_SCREEN_TEXT_LEFT_INSET = 190;

		applicationStrings = Strings.getStrings("com/t4l/Application");

		Image simage = Utilities.loadImage(WBShare.class.getResource("resources/" + WebBlender.strings.get("splashScreenImage")));
		splash = new SplashScreen(Utilities.makeBufferedImage(simage));

		splash.show(true);

		SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageInitLAndF"));
		Application.setLookAndFeel();

		SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageInitToolkits"));

		ImageUtilities.initialize(true);
		checkMinimumRequirements(1.4f, 3, 10, "WebBlender Share");
		checkMinimumRequirements(new int[] { 256, 800 }, new int[] { 256, 700 }, "WebBlender Share", false);
		checkMinimumRequirements(null, new Dimension(1024, 768), "WebBlender Share", false, true, true);

		// iPhoto and iTunes are each initialized only when the roaming preference allows it
		// (default true) and the library is available.
		boolean useIPhoto = PreferenceManager.roaming.getBoolean(LibraryPanel.KEY_IPHOTO, true);
		if (useIPhoto && IPhotoUtilities.isIPhotoAvailable()) {
			SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageInitIPhoto"));
			IPhotoUtilities.initialize();
		}

		boolean useITunes = PreferenceManager.roaming.getBoolean(LibraryPanel.KEY_ITUNES, true);
		if (useITunes && ITunesUtilities.isITunesAvailable()) {
			SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageInitITunes"));
			ITunesUtilities.initialize();
		}

		BatikPngImageToolkitEditor.setTransparencyOption(false);
		FontUtilities.RESTRICT_TO_WEBSAFE_FONTS = true;
		VisualMember.SUPPORT_ANIMATIONS = true;

		FileManager.initialize("WebBlender Share");

		// On non-Mac systems odmStart stays 0, so the wait below depends only on
		// WBClassDocumentOpener.lastOpenCalledAt. The loop exits once 600 ms have passed since the
		// later of the two times; for example, with a last open at t it exits at about t+600.
		long odmStart = 0;
		if (OSTricks.usingMac) {
			try {
				OpenDocumentManager.addDocumentOpener(new WBClassDocumentOpener(WBShareRegistrar.global, WBShare.class));

				odmStart = System.currentTimeMillis();
			} catch (NoSuchMethodException nsme) {
				nsme.printStackTrace();
			}
		}

		SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageInitIO"));

		MovieUtilities.initialize();
		MiscIO.initialize();

		SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageInitAudio"));
		AudioUtilities.initialize();

		SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageInitTTS"));

		MemoryMonitor.initialize();

		SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageSpellCheck"));
		SpellCheck.initialize();

		SplashScreen.setDisplayText("");
		SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageInitMain"));

		// wait until no document-open request has arrived for a short while
		while ((System.currentTimeMillis() - Math.max(WBClassDocumentOpener.lastOpenCalledAt, odmStart)) < 600) {
			try {
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}

		// Creates the first instance, which blocks this thread until the frame has been built. The
		// showWindow queued next then waits for finishedConstruction.
		new WBShare(args);

		SwingUtilities.invokeLater(showWindow);

		SplashScreen.setDisplayText("");

		// Runs off the event thread because checkRegistration sleeps until construction finishes.
		// The missing-files dialog is shown only after the registration check returns.
		Thread checkRegThread = new Thread() {
			public void run() {
				checkRegistration();
				MiscIO.showMissingFilesDialog(runtimeInstance.frame, "WebBlender Share", new String[] { "Buttons", "Themes" });
			}
		};

		checkRegThread.start();

		SplashScreen.setDisplayText(WebBlender.strings.get("splashMessageInitFinish"));
	}

	/**
	 * Any Throwable from MovieUtilities is treated as export being unavailable.
	 */
	static public boolean isQTExportEnabled() {
		try {
			return MovieUtilities.isAvailable("mov");
		} catch (Throwable t) {
		}

		return false;
	}

	/**
	 * Waits, polling every 100 ms, until the first instance has finished construction. It then
	 * shows the registrar dialog if the product is unregistered. REGISTRATION_CHECKED ends up true
	 * on every path.
	 */
	static public void checkRegistration() {

		if (WBShareRegistrar.global.isRegistered(runtimeInstance.frame) == false) {
			REGISTRATION_CHECKED = true;
		}

		while (runtimeInstance.finishedConstruction == false) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.yield();
			}
		}

		if (WBShareRegistrar.global.isRegistered(runtimeInstance.frame) == false) {
			WBShareRegistrar.global.showDialog(runtimeInstance.frame);
			REGISTRATION_CHECKED = true;
			return;
		}

		REGISTRATION_CHECKED = true;
	}

}
