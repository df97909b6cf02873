package com.t4l.io;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.swing.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * File dialogs, the content folder and small helpers for file names.
 */
public class MiscIO {
	/** the user's documents folder */
	public static String mydocuments;
	/** the title of the generic save dialog, also its key for the default directory */
	public static String saveDialogTitle;

	/** Finds the user's documents folder and the dialog titles. */
	public static void initialize() {
		File docs = new File(System.getProperty("user.home"), "Documents");
		mydocuments = (docs.isDirectory() ? docs : new File(System.getProperty("user.home"))).getAbsolutePath();
		saveDialogTitle = Tech4Learning.strings.get("MiscIO.saveDialogTitle");
	}

	/**
	 * The content folder (Photos, Clip Art, Buttons, Animations, Sounds, Themes, Tutorials): the
	 * system property "webblender.content", else "content" in the working directory.
	 */
	public static File getMediaDirectory() {
		String s = System.getProperty("webblender.content");
		return new File(s == null || s.length() == 0 ? "content" : s).getAbsoluteFile();
	}

	/** A folder of the content folder, such as "Themes". It may not exist. */
	public static File getMediaDirectory(String name) {
		return new File(getMediaDirectory(), name);
	}

	/**
	 * Tells the user which of the named folders are missing from the content folder. Nothing is
	 * shown when all of them are there.
	 */
	public static void showMissingFilesDialog(ApplicationFrame frame, String appName, String[] folderNames) {
		StringBuffer missing = new StringBuffer();
		for (int i = 0; i < folderNames.length; i++) {
			if (!getMediaDirectory(folderNames[i]).isDirectory())
				missing.append("\n    ").append(folderNames[i]);
		}
		if (missing.length() == 0)
			return;
		String text = Tech4Learning.strings.get("MiscIO.missingFolders", appName).replace("{1}", getMediaDirectory().getPath());
		MessageDialog.showWarningDialog(frame, text + "\n" + missing, false);
	}

	/** The suffix after the last dot of the name, without the dot, or "" if there is none. */
	public static String getSuffix(String name) {
		name = new File(name).getName();
		int i = name.lastIndexOf('.');
		return i == -1 ? "" : name.substring(i + 1);
	}

	public static String getSuffix(File file) {
		return getSuffix(file.getName());
	}

	/** The name (without its folders) without the last suffix: "a/b.c.png" gives "b.c". */
	public static String getFileNameWithoutSuffix(String path) {
		String name = new File(path).getName();
		int i = name.lastIndexOf('.');
		return i <= 0 ? name : name.substring(0, i);
	}

	public static String getFileNameWithoutSuffix(File file) {
		return getFileNameWithoutSuffix(file.getName());
	}

	/**
	 * The type of a file as a lower-case suffix such as "png".
	 *
	 * @param readContents whether to recognise common picture formats from the first bytes
	 */
	public static String getFileType(File file, boolean readContents) {
		if (readContents && file.isFile()) {
			try (InputStream in = new java.io.FileInputStream(file)) {
				String type = URLConnection.guessContentTypeFromStream(new java.io.BufferedInputStream(in));
				if (type != null && type.startsWith("image/"))
					return type.substring(6).replace("jpeg", "jpg");
			} catch (IOException e) {
			}
		}
		return getSuffix(file).toLowerCase();
	}

	/** The type of the file the address names, as a lower-case suffix. */
	public static String getFileType(URL url, boolean readContents) {
		if (readContents && "file".equals(url.getProtocol())) {
			try {
				return getFileType(new File(url.toURI()), true);
			} catch (Exception e) {
			}
		}
		return getSuffix(url.getPath()).toLowerCase();
	}

	/** Replaces every occurrence of find in text. */
	public static String replaceText(String text, String find, String replacement) {
		return replaceText(text, find, replacement, false);
	}

	public static String replaceText(String text, String find, String replacement, boolean ignoreCase) {
		if (!ignoreCase)
			return text.replace(find, replacement);
		return text.replaceAll("(?i)" + java.util.regex.Pattern.quote(find), java.util.regex.Matcher.quoteReplacement(replacement));
	}

	/**
	 * Reads "key=value" pairs separated by ";" from one line into a table. Keys and values are
	 * trimmed; a pair without "=" is left out.
	 */
	public static Hashtable readTable(String line) {
		Hashtable table = new Hashtable();
		StringTokenizer st = new StringTokenizer(line, ";");
		while (st.hasMoreTokens()) {
			String pair = st.nextToken();
			int i = pair.indexOf('=');
			if (i != -1)
				table.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
		}
		return table;
	}

	/**
	 * Looks for a file given by a relative path in the working directory, the content folder,
	 * the per-user folder and the given folder.
	 *
	 * @param dir another folder to look in (a File), or null
	 * @return the file, or null if it is in none of them
	 */
	public static File findFile(String path, Object dir) {
		File[] places = {new File("."), getMediaDirectory(), SessionManager.getUserDirectory(), (File) dir};
		for (int i = 0; i < places.length; i++) {
			if (places[i] != null) {
				File f = new File(places[i], path);
				if (f.exists())
					return f.getAbsoluteFile();
			}
		}
		return null;
	}

	/** Turns "name" into "name 2", and "name 2" into "name 3". */
	public static String nameAutoIncrement(String name) {
		int i = name.length();
		while (i > 0 && Character.isDigit(name.charAt(i - 1)))
			i--;
		if (i < name.length() && i > 0 && name.charAt(i - 1) == ' ')
			return name.substring(0, i) + (Integer.parseInt(name.substring(i)) + 1);
		return name + " 2";
	}

	/**
	 * The file beside the given one with the given suffix instead of its own, numbered ("name 2")
	 * if that file exists already.
	 */
	public static File autoIncrementFileName(File file, Object suffix) {
		String name = getFileNameWithoutSuffix(file);
		File f = new File(file.getParentFile(), name + "." + suffix);
		while (f.exists()) {
			name = nameAutoIncrement(name);
			f = new File(file.getParentFile(), name + "." + suffix);
		}
		return f;
	}

	/** The folder the dialog with this title last used, or null. */
	public static File getDefaultDirectory(String key) {
		String s = PreferenceManager.roaming.getString("MiscIO.dir." + key, null);
		return s == null ? null : new File(s);
	}

	public static void setDefaultDirectory(String key, File dir) {
		PreferenceManager.roaming.setString("MiscIO.dir." + key, dir == null ? null : dir.getAbsolutePath());
	}

	/**
	 * Asks for a file to open.
	 *
	 * @param dir the folder (or a file in it) to start in, or null for the last one used
	 * @param filter the files to list, or null for all
	 * @param title the dialog's title and the filter's description
	 * @return the chosen file, or null if the user cancelled
	 */
	public static File openFileDialog(File dir, JFrame frame, FilenameFilter filter, String title) {
		return chooseFile(dir, frame, filter, title, title);
	}

	public static File openFileDialog(File dir, JFrame frame, SuffixFileFilter filter, String title, String description) {
		return chooseFile(dir, frame, filter, title, description);
	}

	private static File chooseFile(File dir, JFrame frame, final FilenameFilter filter, String title, final String description) {
		JFileChooser fc = createChooser(dir, title);
		if (filter != null) {
			fc.setFileFilter(new javax.swing.filechooser.FileFilter() {
				public boolean accept(File f) {
					return f.isDirectory() || filter.accept(f.getParentFile(), f.getName());
				}

				public String getDescription() {
					return description;
				}
			});
		}
		if (fc.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION)
			return null;
		setDefaultDirectory(title, fc.getCurrentDirectory());
		return fc.getSelectedFile();
	}

	/**
	 * Asks for a folder.
	 *
	 * @param dir the folder to start in (a File), or null for the last one used
	 * @param title the dialog's title, or null
	 * @return the folder, or null if the user cancelled
	 */
	public static File openFolderDialog(Object dir, ApplicationFrame frame, Object title) {
		String t = title == null ? Tech4Learning.strings.get("MiscIO.folderDialogTitle") : title.toString();
		JFileChooser fc = createChooser((File) dir, t);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fc.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION)
			return null;
		setDefaultDirectory(t, fc.getSelectedFile().getParentFile());
		return fc.getSelectedFile();
	}

	/**
	 * Asks where to save.
	 *
	 * @param file the file to suggest, or null to suggest name in the last folder used
	 * @param name the name to suggest when there is no file
	 * @param suffix the suffix the result gets if the typed name lacks it
	 * @return the file, or null if the user cancelled
	 */
	public static File saveFileDialog(File file, ApplicationFrame frame, String title, String name, String suffix) {
		JFileChooser fc = createChooser(file, title);
		fc.setSelectedFile(file != null ? file : new File(fc.getCurrentDirectory(), name + "." + suffix));
		if (fc.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION)
			return null;
		File f = fc.getSelectedFile();
		if (suffix != null && !getSuffix(f).equalsIgnoreCase(suffix))
			f = new File(f.getParentFile(), f.getName() + "." + suffix);
		setDefaultDirectory(title, f.getParentFile());
		setDefaultDirectory(saveDialogTitle, f.getParentFile());
		return f;
	}

	private static JFileChooser createChooser(File dir, String title) {
		if (dir == null)
			dir = getDefaultDirectory(title);
		if (dir == null && mydocuments != null)
			dir = new File(mydocuments);
		JFileChooser fc = new JFileChooser(dir != null && dir.isFile() ? dir.getParentFile() : dir);
		fc.setDialogTitle(title);
		return fc;
	}

	/**
	 * Copies what the address names into the file.
	 *
	 * @param file the file to write, or null for a new temporary file named like the address
	 * @param monitor shows the progress and can cancel, or null
	 * @return the file
	 * @throws java.io.UncheckedIOException if the address cannot be read or the file written
	 */
	public static File downloadURL(URL url, File file, FeedbackMonitor monitor) {
		if (file == null)
			file = FileManager.createTempFile(null, getFileNameWithoutSuffix(url.getPath()), getFileType(url, false), true);
		try {
			URLConnection c = url.openConnection();
			if (monitor != null && c.getContentLength() > 0)
				monitor.setMaximum(c.getContentLength());
			copy(c.getInputStream(), file, monitor);
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		return file;
	}

	private static void copy(InputStream input, File file, FeedbackMonitor monitor) throws IOException {
		try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
			byte[] b = new byte[8192];
			int n, total = 0;
			while ((n = in.read(b)) != -1) {
				if (monitor != null && monitor.isCancelled())
					break;
				out.write(b, 0, n);
				total += n;
				if (monitor != null)
					monitor.setProgress(total);
			}
		}
	}
}
