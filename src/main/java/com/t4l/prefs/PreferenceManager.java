package com.t4l.prefs;

import com.t4l.io.SessionManager;
import com.t4l.prefs.general.LanguagePreference;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * A store of preferences kept in a properties file in the per-user folder. Every change is written
 * at once, so a new store on the same file reads it back.
 * <p>
 * There are three stores: roaming (the user's settings), nonroaming (settings of this machine, in
 * the "local" subfolder) and hidden (the trial record, which stays in ".webblender" below the
 * user's home whatever "webblender.home" says).
 */
public class PreferenceManager {
	public static PreferenceManager roaming;
	public static PreferenceManager nonroaming;
	public static PreferenceManager hidden;

	static final List<FramePreferenceHandler> handlers = new ArrayList<FramePreferenceHandler>();

	final File file;
	final Properties data = new Properties();

	/**
	 * Opens the three stores and puts the stored language into effect.
	 *
	 * @param prefsFileName the file name of the roaming and nonroaming stores
	 * @param hiddenFileName the file name of the hidden store
	 */
	public static void initialize(String prefsFileName, String hiddenFileName) {
		File dir = SessionManager.getUserDirectory();
		roaming = new PreferenceManager(new File(dir, prefsFileName));
		nonroaming = new PreferenceManager(new File(new File(dir, "local"), prefsFileName));
		hidden = new PreferenceManager(new File(new File(System.getProperty("user.home"), ".webblender"), hiddenFileName));
		String language = roaming.getString(LanguagePreference.KEY, "");
		if (language.length() > 0)
			Locale.setDefault(Locale.forLanguageTag(language));
	}

	/** Reads the store from the file, if it exists. */
	public PreferenceManager(File file) {
		this.file = file;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				data.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On a Mac the application menu's Preferences item runs the action of the active frame that
	 * registered a handler, or else of the last one registered.
	 */
	public static void addPreferenceHandler(FramePreferenceHandler handler) {
		handlers.add(handler);
		if (handlers.size() == 1 && Desktop.isDesktopSupported()
				&& Desktop.getDesktop().isSupported(Desktop.Action.APP_PREFERENCES)) {
			Desktop.getDesktop().setPreferencesHandler(e -> {
				FramePreferenceHandler chosen = handlers.get(handlers.size() - 1);
				for (FramePreferenceHandler h : handlers) {
					if (h.frame.isActive())
						chosen = h;
				}
				chosen.perform();
			});
		}
	}

	public Properties getData() {
		return data;
	}

	public synchronized String getString(String key, String defaultValue) {
		return data.getProperty(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String s = getString(key, null);
		return s == null ? defaultValue : Boolean.parseBoolean(s);
	}

	public int getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(getString(key, null));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public float getFloat(String key, float defaultValue) {
		try {
			return Float.parseFloat(getString(key, null));
		} catch (NullPointerException | NumberFormatException e) {
			return defaultValue;
		}
	}

	/** Stores the value (null removes the key) and writes the file. */
	public synchronized void setString(String key, String value) {
		if (value == null)
			data.remove(key);
		else
			data.setProperty(key, value);
		save();
	}

	public void setBoolean(String key, boolean value) {
		setString(key, String.valueOf(value));
	}

	public void setInt(String key, int value) {
		setString(key, String.valueOf(value));
	}

	public void setFloat(String key, float value) {
		setString(key, String.valueOf(value));
	}

	/** Removes every preference of this store. */
	public synchronized void clear() {
		data.clear();
		save();
	}

	/**
	 * Moves every key that starts with oldPrefix to the same key starting with newPrefix. A key
	 * that already exists under the new name keeps its value.
	 */
	public synchronized void renameFamily(String oldPrefix, String newPrefix) {
		boolean changed = false;
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith(oldPrefix)) {
				String newKey = newPrefix + key.substring(oldPrefix.length());
				if (!data.containsKey(newKey))
					data.setProperty(newKey, data.getProperty(key));
				data.remove(key);
				changed = true;
			}
		}
		if (changed)
			save();
	}

	private void save() {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			data.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
