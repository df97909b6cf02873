package com.t4l;

import com.t4l.swing.MessageDialog;
import com.t4l.util.Strings;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.MouseListener;

import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * The base of the applications: look and feel, the minimum requirement checks, and settings the
 * splash screen and the about dialog read.
 */
public class Application {
	/** where the about dialog puts its text */
	public static GridBagConstraints ABOUT_DIALOG_BODY_TEXT_CONSTRAINTS;
	/** where the about dialog puts its link */
	public static GridBagConstraints ABOUT_DIALOG_LINK_CONSTRAINTS;
	/** whether the splash screen centres its text right of the left inset */
	public static boolean SPLASH_SCREEN_CENTER_TEXT = false;
	/** where the splash screen's text starts, in pixels from the left */
	public static int SPLASH_SCREEN_TEXT_LEFT_INSET = 10;
	/** the framework's strings (com/t4l/Application) */
	public static Strings applicationStrings;

	/** Uses the system's look and feel. */
	public static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The listener that shows tool tips when the mouse rests on a component. */
	public static MouseListener getInfoDisplayTimer() {
		return ToolTipManager.sharedInstance();
	}

	/**
	 * Quits with a message if the Java version is older than javaVersion, and warns if a Mac runs a
	 * system older than Mac OS X macMajor.macMinor.
	 */
	public static void checkMinimumRequirements(float javaVersion, int macMinor, int macMajor, String appName) {
		String spec = System.getProperty("java.specification.version");
		if (Float.parseFloat(spec) < javaVersion) {
			MessageDialog.showErrorDialog(null, format("Application.javaTooOld", appName, String.valueOf(javaVersion), spec));
			System.exit(1);
		}
		if (OSTricks.usingMac) {
			String[] v = System.getProperty("os.version").split("\\.");
			int major = Integer.parseInt(v[0]);
			int minor = v.length > 1 ? Integer.parseInt(v[1]) : 0;
			if (major < macMajor || (major == macMajor && minor < macMinor))
				warn(format("Application.systemTooOld", appName, macMajor + "." + macMinor, System.getProperty("os.version")), false);
		}
	}

	/**
	 * Checks the memory Java may use against the first entry of {megabytes, MHz}: windows for
	 * Windows and other systems, mac on a Mac. The processor speed cannot be read, so it is not
	 * checked.
	 *
	 * @param quit whether a shortfall ends the program instead of only warning
	 */
	public static void checkMinimumRequirements(int[] windows, int[] mac, String appName, boolean quit) {
		int[] needed = OSTricks.usingMac ? mac : windows;
		long available = Runtime.getRuntime().maxMemory() / (1024 * 1024);
		if (available < needed[0])
			warn(format("Application.lowMemory", appName, String.valueOf(needed[0]), String.valueOf(available)), quit);
	}

	/**
	 * Checks the screen size. Below minimum the program warns, or quits if quit is true; below
	 * recommended it warns. Either size may be null.
	 */
	public static void checkMinimumRequirements(Dimension minimum, Dimension recommended, String appName, boolean quit,
			boolean checkWidth, boolean checkHeight) {
		if (GraphicsEnvironment.isHeadless())
			return;
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		String size = screen.width + " x " + screen.height;
		if (isSmaller(screen, minimum, checkWidth, checkHeight))
			warn(format("Application.screenTooSmall", appName, minimum.width + " x " + minimum.height, size), quit);
		else if (isSmaller(screen, recommended, checkWidth, checkHeight))
			warn(format("Application.screenSmall", appName, recommended.width + " x " + recommended.height, size), false);
	}

	private static boolean isSmaller(Dimension screen, Dimension d, boolean checkWidth, boolean checkHeight) {
		return d != null && ((checkWidth && screen.width < d.width) || (checkHeight && screen.height < d.height));
	}

	private static void warn(String message, boolean quit) {
		if (quit) {
			MessageDialog.showErrorDialog(null, message);
			System.exit(1);
		}
		MessageDialog.showWarningDialog(null, message, false);
	}

	/** The text for the key with {0}, {1}... replaced by the arguments. */
	private static String format(String key, String... args) {
		if (applicationStrings == null)
			applicationStrings = Strings.getStrings("com/t4l/Application");
		String s = applicationStrings.get(key);
		for (int i = 0; i < args.length; i++)
			s = s.replace("{" + i + "}", args[i]);
		return s;
	}
}
