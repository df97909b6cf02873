/*
 * Starts the application. main loads sessions, preferences, string bundles, the splash screen and
 * media toolkits, then builds one WebBlender, whose constructor creates the main WebBlenderFrame
 * on the event thread and opens the file arguments in it. The static runtimeInstance holds that
 * first instance. Later constructions only queue OpenFileRunnable or showRunnable, which pass
 * files or focus to it. The volatile flags frameMade and finishedConstruction let the launching
 * thread, the event thread and the registration thread wait on one another. strings must be loaded
 * before any constructor runs.
 */
package com.t4l.wb;

import com.t4l.Application;
import com.t4l.OSTricks;
import com.t4l.Utilities;
import com.t4l.animation.MovieUtilities;
import com.t4l.audio.AudioUtilities;
import com.t4l.awt.MeasuredDimension2D;
import com.t4l.debug.Debugger;
import com.t4l.doc.JVMConsolidator;
import com.t4l.doc.OpenDocumentManager;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.error.ErrorManager;
import com.t4l.image.ImageUtilities;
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
import com.t4l.window.WindowManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class WebBlender extends Application
{
	public final static String			BUNDLE_NAME	= "com.t4l.wb.resources.messages";

	static public Strings				strings		= null;

	public static final float			version = 2.0f;
	public static final String				versionString;
	
	/**
	 * Computed once at class load from the os.name property; "mac" anywhere in its lowercase form
	 * counts as a match.
	 */
	public static final boolean			usingMac	= System.getProperty("os.name").toLowerCase().indexOf("mac") != -1;

	/**
	 * Set only by the first constructor call; showWindow, checkRegistration and the queued
	 * runnables all read its frame and flags.
	 */
	static WebBlender					runtimeInstance = null;

	public static boolean				REGISTRATION_CHECKED	= false;

	/**
	 * Read from strings when each instance is built, so main must assign strings before any
	 * WebBlender is constructed.
	 */
	protected String					OVERFLOW = strings.get("WebBlender.overflow");

	static
	{
		// Rounds version to two places and appends ".0" when the result has no decimal point, so a
		// whole version still shows one decimal digit.
		String str = MeasuredDimension2D.roundString(version, 2);
		if (str.indexOf(".") == -1)
			str = str + ".0";
		versionString = str;
	}
	
	static public SuffixFileFilter SUPPORTED_AUDIO_FILES = new SuffixFileFilter(new String[] {"wav", "mp3", "mid"});
	
	private static SuffixFileFilter SUPPORTED_NETCAST_FILES;
	
	/**
	 * Built lazily because its description comes from strings, which stays null until main loads
	 * the bundle; the first call caches the filter for all later calls.
	 */
	static public SuffixFileFilter getNetcastFileFilter()
	{
		if (SUPPORTED_NETCAST_FILES == null)
		{
			SUPPORTED_NETCAST_FILES = new SuffixFileFilter(new String[] {"m4a", "mp3", "mov", "mp4", "m4v", "pdf"}, strings.get("netcastChannelEditorSupportedFiles"));
		}

		return SUPPORTED_NETCAST_FILES;
	}
	
	public static final String			LINK_LOCK_KEY	= "share.linkable";

	WebBlenderFrame						frame;
	
	public final static String THEME_KEY = "theme";
	
	public WebBlender(final File[] args)
	{
		this(createStringArray(args));
	}
	
	/**
	 * Keeps positions aligned with the input: a null File leaves a null entry, which the main
	 * constructor skips.
	 */
	private static String[] createStringArray(final File[] f)
	{
		String[] s = new String[f.length];
		for (int i = 0; i < f.length; i++)
		{
			if (f[i] != null)
			{
				s[i] = f[i].getAbsolutePath();
			}
		} // end for

		return s;
	}
	
	public WebBlender(final String[] args)
	{
		this(args, true);
	}

	/**
	 * Queued by main after the first instance is built; it spins until that instance finishes
	 * construction, then shows the main frame and hides the splash screen.
	 */
	static Runnable showWindow = new Runnable()
	{
		public void run()
		{
			while (!runtimeInstance.finishedConstruction)
			{
				Thread.yield();
			}
			runtimeInstance.frame.setVisible(true);
			splash.hide();
		}
	};

	/**
	 * Written by the constructing thread and read on the event thread and the registration thread,
	 * hence volatile.
	 */
	private volatile boolean			finishedConstruction = false;

	/**
	 * This waits for the first instance, posting itself again every 250 ms so the event thread
	 * stays free to show the first frame. It then opens the files in the
	 * foremost ApplicationFrame, or in the main frame if no such frame is foremost.
	 */
	class OpenFileRunnable implements Runnable
	{
		File[]	file;

		public OpenFileRunnable(final File[] f)
		{
			file = f;
		}

		public void run()
		{
			if (!runtimeInstance.finishedConstruction)
			{
				try
				{
					Thread.sleep(250);
				}
				catch (final Exception e)
				{
					Thread.yield();
				}
				SwingUtilities.invokeLater(this);
				return;
			}
			// The main frame is the fallback target; any ApplicationFrame that WindowManager
			// reports as foremost takes its place.
			ApplicationFrame af = runtimeInstance.frame;
			// If an application frame is foremost, then use it.
			if (WindowManager.getForemost() instanceof ApplicationFrame)
			{
				af = (ApplicationFrame) WindowManager.getForemost();
			}
			// Raises and restores a minimized frame first, so the opened files appear in view.
			af.toFront();
			af.setState(JFrame.NORMAL);
			for (int i = 0; i < file.length; i++)
			{
				af.open(file[i]);
			}
		}
	}

	/**
	 * Used when a later launch passes no arguments: it re-posts itself until the first instance is
	 * constructed, then raises and restores the main frame.
	 */
	Runnable showRunnable = new Runnable()
	{
		public void run()
		{
			if (!runtimeInstance.finishedConstruction)
			{
				Thread.yield();
				SwingUtilities.invokeLater(this);
				return;
			}
			runtimeInstance.frame.toFront();
			runtimeInstance.frame.setState(JFrame.NORMAL);
		}
	};

	public WebBlender(String[] args, final boolean showWindow)
	{
		int startCtr = 0;
		if (args.length > 0)
		{
			if ((args[0] != null) && args[0].equals("-debug"))
			{
				// The flag turns debugging on, but the argument stays in args; later steps open
				// only entries that name existing files.
				Debugger.setDebugging(true);
				startCtr++;
			}
		}

		// At five or more open WebBlenderFrames, construction stops after the OVERFLOW message and
		// leaves runtimeInstance and finishedConstruction unchanged.
		if  (WebBlenderFrame.count() >= 5)
		{
			MessageDialog.showErrorDialog(WindowManager.getForemost(), OVERFLOW);
			return;
		}
		
		// On a Mac, a readable launch file list replaces every argument, so that one path is all
		// that gets opened.
		if (OSTricks.usingMac)
		{
			final File launchFile = new File(ApplicationFrame.OSX_LAUNCH_FILELIST);
			if (launchFile.exists() && launchFile.canRead())
			{
				args = new String[] { ApplicationFrame.OSX_LAUNCH_FILELIST };
			}
		}

		// Drops repeated paths and keeps first-seen order, e.g. {a, b, a} becomes {a, b}, so no
		// file opens twice.
		final Vector list = new Vector();
		for (int i = 0; i < args.length; i++)
		{
			String s = args[i];
			if (!list.contains(s))
			{
				list.add(s);
			}
		}
		args = (String[]) list.toArray(new String[list.size()]);

		// debug
		for (int i = 0; i < args.length; i++)
		{
			System.out.println("s[" + i + "] = " + args[i]);
		}

		// The first construction becomes the runtime instance and builds the main frame; every
		// later one takes the else branch.
		if (runtimeInstance == null)
		{
			runtimeInstance = this;

			// The frame is built on the event thread while this thread polls frameMade every 25
			// ms. makeFrame sets frameMade in a finally block, so the wait ends even if the frame
			// constructor throws.
			SwingUtilities.invokeLater(makeFrame);

			while (!frameMade)
			{
				try
				{
					Thread.sleep(25);
				}
				catch (final Exception e)
				{
					Thread.yield();
				}
			}

			// Opens each existing file in the main frame from this thread; an exception stops the
			// remaining files and goes to ErrorManager.
			try
			{
				if ((args != null) && (args.length >= 1))
				{
					for (int i = 0; i < args.length; i++)
					{
						if (args[i] != null)
						{
							final File file = new File(args[i]);

							if (file.exists())
							{
								frame.open(file);
							}
						}
					}
				}
			}
			catch (final Exception e)
			{
				ErrorManager.println(e);
			}

			if (showWindow)
			{
				// Off the event thread, show is posted and this thread polls isVisible every 100
				// ms, logging once after a second and again with the total time when the frame
				// appears. On the event thread it calls show directly, since waiting there would
				// block the posted show.
				if (!SwingUtilities.isEventDispatchThread())
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							frame.show();
						}
					});
								
					long startTime = System.currentTimeMillis();
					boolean scary = false;
						
					while (!frame.isVisible())
					{
						try
						{
							Thread.sleep(100);
							
							if (!scary)
							{
								if (System.currentTimeMillis() - startTime > 1000)
								{
									scary = true;
									System.err.println("It took over a second to show the window...");
								}
							}
						}
						catch (final Exception e)
						{
							Thread.yield();
						}
					}
					
					if (scary)
					{
						System.err.println("AWT thread recovered: " + (System.currentTimeMillis() - startTime) + " ms");
					}
					
				}
				else
				{
					frame.show();
				}
			}

			// Set only after files are opened and the window is shown; this releases showWindow,
			// OpenFileRunnable, showRunnable and checkRegistration.
			finishedConstruction = true;
		}
		else
		// not the first time
		{
			// A later launch collects the existing files and hands them to OpenFileRunnable; with
			// no arguments it only raises the main frame, and with arguments but no existing files
			// it does nothing.
			if ((args != null) && (args.length >= 1))
			{
				final Vector files = new Vector();

				for (int i = 0; i < args.length; i++)
				{
					if (args[i] != null)
					{
						final File file = new File(args[i]);

						if (file.exists())
						{
							files.add(file);
						}
					}
				}

				if (files.size() > 0)
				{
					final File[] f = (File[]) files.toArray(new File[files.size()]);
					SwingUtilities.invokeLater(new OpenFileRunnable(f));
				}
			}
			else
			{
				SwingUtilities.invokeLater(showRunnable);
			}

			// This sets the later instance's own flag; the queued runnables check
			// runtimeInstance's flag instead.
			finishedConstruction = true;
		} // end else
	}

	/**
	 * Volatile so the constructor's polling loop sees the write made on the event thread.
	 */
	private volatile boolean			frameMade = false;

	private Runnable						makeFrame = new Runnable()
	{
		public void run()
		{
			try
			{
				frame = new WebBlenderFrame(null);
			}
			catch (final Throwable t)
			{
				t.printStackTrace();
			}
			finally
			{
				frameMade = true;
			}
		}
	};
	
	private static SplashScreen			splash;

	/**
	 * Sleeps one second per count and prints the remaining count; zero or a negative count returns
	 * at once, and an interrupt ends the wait early.
	 */
	private static void pause(final int seconds)
	{
		try
		{
			int i = seconds;
			while (i > 0)
			{
				System.out.println("Paused: " + i);
				Thread.sleep(1000);
				i--;
			}
		}
		catch (final InterruptedException e)
		{
		}
	}

	/**
	 * The order matters: sessions, preferences and strings are set up before JVMConsolidator may
	 * hand args to an existing JVM and exit this one.
	 */
	public static void main(final String[] args)
	{
		SessionManager.initialize("WebBlender", version, true);
		PreferenceManager.initialize("WebBlender Prefs.pref", "sysclock.cfg");
		
		strings = Strings.getStrings(BUNDLE_NAME);

		if (!JVMConsolidator.initialize(WebBlender.class, args))
		{
			System.out.println("Deferred to an existing JVM.  Shutting down...");
			System.exit(0);
			return;
		}
		
		// Places the about dialog's body text at the lower left, 236 from the left and 66 above
		// the bottom, while the link below sits at the lower right only 6 above the bottom.
		ABOUT_DIALOG_BODY_TEXT_CONSTRAINTS = new GridBagConstraints(
				/* gridx, gridy */
				0, 0,
				/* gridwidth, gridheight */
				1, 1,
				/* weightx, weighty */
				1, 1,
				/* anchor */
				GridBagConstraints.SOUTHWEST,
				/* fill */
				GridBagConstraints.NONE,
				/* insets */
				new Insets(6, 236, 66, 6), 
				/* ipadx, ipady */
				0, 0
			);

		ABOUT_DIALOG_LINK_CONSTRAINTS = new GridBagConstraints(
				/* gridx, gridy */
				0, 0,
				/* gridwidth, gridheight */
				1, 1,
				/* weightx, weighty */
				1, 1,
				/* anchor */
				GridBagConstraints.SOUTHEAST,
				/* fill */
				GridBagConstraints.NONE,
				/* insets */
				new Insets(6, 236, 6, 6), 
				/* ipadx, ipady */
				0, 0
			);

		SPLASH_SCREEN_CENTER_TEXT = true;
		SPLASH_SCREEN_TEXT_LEFT_INSET = 190;
				
		applicationStrings = Strings.getStrings("com/t4l/Application");

		// The image name comes from the bundle, so strings must already be loaded; the splash
		// stays up until showWindow hides it.
		final Image splashImage = Utilities.loadImage(WebBlender.class.getResource("resources/" + strings.get("splashScreenImage")));
		splash = new SplashScreen(Utilities.makeBufferedImage(splashImage));
		splash.show(true);

		SplashScreen.setDisplayText(strings.get("splashMessageInitLAndF"));
		setLookAndFeel();
		
		SplashScreen.setDisplayText(strings.get("splashMessageInitToolkits"));
		ImageUtilities.initialize(true);

		checkMinimumRequirements(1.4f, 3, 10, "WebBlender");
		checkMinimumRequirements(new int[] {256, 800}, new int[] {256, 700}, "WebBlender", false);
		checkMinimumRequirements(null, new Dimension(1024, 768), "WebBlender", false, true, true);

		// iPhoto and iTunes are each initialized only when their roaming preference (default true)
		// allows it and the library is available.
		if (PreferenceManager.roaming.getBoolean(LibraryPanel.KEY_IPHOTO, true) && IPhotoUtilities.isIPhotoAvailable())
		{
			SplashScreen.setDisplayText(strings.get("splashMessageInitIPhoto"));
			IPhotoUtilities.initialize();
		}
		
		if (PreferenceManager.roaming.getBoolean(LibraryPanel.KEY_ITUNES, true) && ITunesUtilities.isITunesAvailable())
		{
			SplashScreen.setDisplayText(strings.get("splashMessageInitITunes"));
			ITunesUtilities.initialize();
		}

		com.t4l.image.editors.BatikPngImageToolkitEditor.setTransparencyOption(false);
		com.t4l.awt.FontUtilities.RESTRICT_TO_WEBSAFE_FONTS = true;
		com.t4l.visual.VisualMember.SUPPORT_ANIMATIONS = true;
		com.t4l.io.FileManager.initialize("WebBlender tmp.log");

		if (OSTricks.usingMac)
		{
			try
			{
				OpenDocumentManager.addDocumentOpener(new WBClassDocumentOpener(WebBlenderRegistrar.global, WebBlender.class));
			}
			catch (final NoSuchMethodException e)
			{
				e.printStackTrace();
			}
		}
		
		SplashScreen.setDisplayText(strings.get("splashMessageInitIO"));
		MovieUtilities.initialize();
		MiscIO.initialize();

		SplashScreen.setDisplayText(strings.get("splashMessageInitAudio"));
		AudioUtilities.initialize();

		SplashScreen.setDisplayText(strings.get("splashMessageInitTTS"));
		MemoryMonitor.initialize();
		
		SplashScreen.setDisplayText(strings.get("splashMessageSpellCheck"));
		SpellCheck.initialize();

		SplashScreen.setDisplayText("");
		
		SplashScreen.setDisplayText(strings.get("splashMessageInitMain"));
		// Blocks this thread until the first frame exists and the argument files are opened.
		new WebBlender(args);

		// Queued after construction so the splash hides only once the main frame can be shown.
		SwingUtilities.invokeLater(showWindow);

		SplashScreen.setDisplayText("");

		// Checks registration off the event thread, then waits until the frame is visible and no
		// message dialog is showing before the missing-files dialog, so that dialog follows any
		// registration prompt.
		final Thread t = new Thread()
		{
			public void run()
			{
				checkRegistration();
			
				while (!runtimeInstance.frame.isVisible() || MessageDialog.isMessageShowing())
				{
					try
					{
						Thread.sleep(250);
					}
					catch (final Exception e)
					{
						Thread.yield();
					}
				}
			
				MiscIO.showMissingFilesDialog(runtimeInstance.frame, "WebBlender",
							new String[] {
							"Photos",
							"Clip Art",
							"Buttons",
							"Animations"
					});

			}
		};

		t.start();

		SplashScreen.setDisplayText(strings.get("splashMessageInitFinish"));
	}
	
	/**
	 * Any Throwable from the availability check, including linkage errors, yields false.
	 */
	public static boolean isQTExportEnabled()
	{
 		try
		{
 			return MovieUtilities.isAvailable("mov");
		} // end try
 		catch (final Throwable t)
 		{
 			return false;
 		}
	}

	/**
	 * Waits in 100 ms steps for the runtime instance to finish construction and shows the
	 * registration dialog if it is still unregistered. REGISTRATION_CHECKED ends true on every
	 * path.
	 */
	public static void checkRegistration()
	{
		if (!WebBlenderRegistrar.global.isRegistered(runtimeInstance.frame))
		{
			REGISTRATION_CHECKED = true;
		}

		while (!runtimeInstance.finishedConstruction)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (final InterruptedException e)
			{
				Thread.yield();
			}
		}

		if (!WebBlenderRegistrar.global.isRegistered(runtimeInstance.frame))
		{
			WebBlenderRegistrar.global.showDialog(runtimeInstance.frame);
			REGISTRATION_CHECKED = true;
		}
		
		REGISTRATION_CHECKED = true;
	}
}
