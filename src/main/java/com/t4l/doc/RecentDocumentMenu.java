package com.t4l.doc;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.prefs.PreferenceManager;
import java.io.File;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * File &gt; Open Recent: the documents opened or saved last, newest first, kept in the roaming
 * preferences ("recent.document.0", "recent.document.1", ...). Choosing one opens it.
 */
public class RecentDocumentMenu extends JMenu {
	/** How many documents the preferences remember. */
	static final int KEPT = 10;
	static final String KEY = "recent.document.";
	/** Every menu, so all windows show a change. */
	static final Map<RecentDocumentMenu, Boolean> MENUS = new WeakHashMap<RecentDocumentMenu, Boolean>();
	final ApplicationFrame opener;
	final int max;

	/**
	 * @param frame the window whose menu bar holds this menu.
	 * @param opener the window that opens the chosen document.
	 * @param max how many documents the menu lists.
	 */
	public RecentDocumentMenu(ApplicationFrame frame, ApplicationFrame opener, int max) {
		super(ApplicationFrame.strings.get("RecentDocumentMenu.Title"));
		this.opener = opener;
		this.max = max;
		MENUS.put(this, Boolean.TRUE);
		rebuild();
	}

	void rebuild() {
		removeAll();
		Vector<File> files = getDocuments();
		for (int i = 0; i < files.size() && i < max; i++) {
			final File f = files.get(i);
			JMenuItem item = new JMenuItem(f.getName());
			item.setToolTipText(f.getPath());
			item.setEnabled(f.exists());
			item.addActionListener(e -> opener.open(f));
			add(item);
		}
		setEnabled(!files.isEmpty());
		if (!files.isEmpty()) {
			addSeparator();
			JMenuItem clear = new JMenuItem(ApplicationFrame.strings.get("RecentDocumentMenu.Clear"));
			clear.addActionListener(e -> store(new Vector<File>()));
			add(clear);
		}
	}

	static Vector<File> getDocuments() {
		Vector<File> v = new Vector<File>();
		for (int i = 0; i < KEPT; i++) {
			String s = PreferenceManager.roaming.getString(KEY + i, null);
			if (s != null && s.length() > 0)
				v.add(new File(s));
		}
		return v;
	}

	static synchronized void store(Vector<File> v) {
		for (int i = 0; i < KEPT; i++)
			PreferenceManager.roaming.setString(KEY + i, i < v.size() ? v.get(i).getPath() : "");
		SwingUtilities.invokeLater(() -> {
			for (RecentDocumentMenu m : new Vector<RecentDocumentMenu>(MENUS.keySet()))
				m.rebuild();
		});
	}

	/**
	 * Puts the file at the top of the list (the list is kept in the order the documents were
	 * opened at, <code>time</code>, so only the latest matters).
	 */
	public static synchronized void documentOpened(File f, long time) {
		Vector<File> v = getDocuments();
		f = f.getAbsoluteFile();
		v.remove(f);
		v.add(0, f);
		store(v);
	}
}
