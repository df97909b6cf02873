package com.t4l.util;

import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.swing.ToolbarButton;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * The commands of an application, described by a plain text resource (see
 * {@link #getResourceFilePath()}). Each line after the "bundle" line reads
 * <code>key textKey tooltipKey|- [accelerator]</code>; texts come from that bundle, the
 * accelerator is a {@link KeyStroke} string where "shortcut" stands for the menu shortcut key.
 * Every action forwards its events, unchanged, to the listener given to the constructor.
 */
public abstract class ActionList {
	static final boolean MAC = OSTricks.usingMac;
	/** Ctrl, or Command on a Mac. */
	public static int shortcutKeyMask = MAC ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;

	public Strings strings;
	public final Object synchronizationLock = new Object();
	public boolean usingMac = MAC;

	final ActionListener listener;
	final boolean global;
	final Map<String, String[]> entries = new HashMap<String, String[]>();
	final Vector<JMenuItem> menuItems = new Vector<JMenuItem>();
	boolean usingMenuIcons = true;

	/**
	 * @param isGlobal whether these are a window's main commands; only then do the actions carry
	 * the accelerators of the list.
	 */
	public ActionList(boolean isGlobal, ActionListener al) {
		listener = al;
		global = isGlobal;
		String path = getResourceFilePath();
		InputStream in = ActionList.class.getClassLoader().getResourceAsStream(path);
		if (in == null)
			throw new IllegalStateException("Missing action list " + path);
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				String[] f = line.split("\\s+", 4);
				if (f[0].equals("bundle"))
					strings = Strings.getStrings(f[1]);
				else
					entries.put(f[0], f);
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException("Unreadable action list " + path, e);
		}
	}

	/** The classpath resource holding the action list. Called from this constructor. */
	public abstract String getResourceFilePath();

	/** The arrow drawn on toolbar buttons that open a popup; none by default. */
	public ImageIcon getPopupArrowIcon() {
		return null;
	}

	/**
	 * Creates the action for a key of the list. Its name is the text, "resource name" the text
	 * key; the icon is loaded with {@link Tech4Learning#getIcon(String)} when a path is given.
	 */
	public AbstractAction makeAction(String key, String iconPath) {
		String[] f = entries.get(key);
		if (f == null || f.length < 3)
			throw new IllegalArgumentException("No action \"" + key + "\" in " + getResourceFilePath());
		AbstractAction a = new AbstractAction(strings.get(f[1])) {
			public void actionPerformed(ActionEvent e) {
				if (listener != null)
					listener.actionPerformed(e);
			}
		};
		a.putValue(Action.ACTION_COMMAND_KEY, key);
		a.putValue("resource name", f[1]);
		if (!f[2].equals("-"))
			a.putValue(Action.SHORT_DESCRIPTION, strings.get(f[2]));
		if (global && f.length > 3) {
			a.putValue(Action.ACCELERATOR_KEY,
			    KeyStroke.getKeyStroke(f[3].replace("shortcut", MAC ? "meta" : "ctrl")));
		}
		if (iconPath != null)
			a.putValue(Action.SMALL_ICON, Tech4Learning.getIcon(iconPath));
		return a;
	}

	/**
	 * A menu item for the action; <code>opensDialog</code> adds "..." to its text, as the item
	 * asks for more before it acts.
	 */
	public JMenuItem makeMenuItem(AbstractAction a, boolean opensDialog) {
		JMenuItem m = new JMenuItem(a);
		if (opensDialog)
			m.setText(m.getText() + "...");
		menuItems.add(m);
		if (!usingMenuIcons)
			m.setIcon(null);
		return m;
	}

	/** Like {@link #makeMenuItem(AbstractAction, boolean)}, for contextual menus (never with icons). */
	public JMenuItem makeContextualMenuItem(AbstractAction a, boolean opensDialog) {
		JMenuItem m = new com.t4l.i18n.LocalizedMenuItem(a, strings, (String) a.getValue("resource name"));
		m.setIcon(null);
		if (opensDialog)
			m.setText(m.getText() + "...");
		return m;
	}

	/** Shows or hides the actions' icons in the menu items made so far and later. */
	public void setUsingMenuIcons(boolean b) {
		usingMenuIcons = b;
		for (JMenuItem m : menuItems)
			m.setIcon(b ? (javax.swing.Icon) m.getAction().getValue(Action.SMALL_ICON) : null);
	}

	/**
	 * @param opensDialog adds "..." to the button's text.
	 * @param toggle the button shows a selected state (for modes).
	 */
	public ToolbarButton makeToolbarButton(AbstractAction a, boolean opensDialog, boolean toggle) {
		ToolbarButton b = new ToolbarButton(a, toggle);
		if (opensDialog)
			b.setText(b.getText() + "...");
		return b;
	}

	/** A toolbar button for <code>a</code> that opens a menu of <code>items</code>. */
	public Component makeToolbarPopup(AbstractAction a, AbstractAction[] items, boolean[] opensDialog,
	    boolean toggle) {
		ToolbarButton b = makeToolbarButton(a, false, toggle);
		JPopupMenu popup = new JPopupMenu();
		for (int i = 0; i < items.length; i++)
			popup.add(makeContextualMenuItem(items[i], opensDialog[i]));
		b.setPopupMenu(popup);
		b.setPopupArrow(getPopupArrowIcon());
		return b;
	}
}
