package com.t4l.editor;

import com.t4l.OSTricks;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.EditingPanel;
import com.t4l.i18n.Localizable;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.util.Strings;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.util.Locale;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * An object editor: a panel, object menu items and contextual menu items for the objects of a
 * selection model. The editing panel asks every editor shouldShow() when the selection changes
 * and calls updatePanel() on the ones it shows; the object menu and the contextual menu ask the
 * shown editors to add their items.
 */
public abstract class Editor {
	/** insets of an indented row of an editor panel */
	public static Insets indentInsets = new Insets(2, 20, 2, 4);
	/** insets of a normal row of an editor panel */
	public static Insets normalInsets = new Insets(2, 4, 2, 4);
	/** the font of the labels and controls of the editor panels */
	public static Font preferedFont = new Font("Dialog", Font.PLAIN, 11);
	public static boolean usingMac = OSTricks.usingMac;

	SelectionModel selectionModel;
	/** groups the undoable changes of one gesture; null starts a new group */
	protected Object eventKey;

	public Editor(SelectionModel selectionModel) {
		this.selectionModel = selectionModel;
	}

	/** Shows the panel registered under this key with an editing panel (see EditingPanel.registerPanel). */
	public static void displayEditor(String key) {
		EditingPanel.displayRegisteredPanel(key);
	}

	/** Gives every component inside the container the font, except the excluded one and its children. */
	public static void setFont(Container container, Font font, Component exclude) {
		for (Component c : container.getComponents()) {
			if (c == exclude)
				continue;
			c.setFont(font);
			if (c instanceof Container)
				setFont((Container) c, font, exclude);
		}
	}

	public SelectionModel getSelectionModel() {
		return selectionModel;
	}

	/** The panel shown in the editing panel, or null for an editor that only offers menu items. */
	public abstract Component getPanel();

	/** Reads the selection into the panel's controls; called only while the editor is shown. */
	public abstract void updatePanel();

	public boolean acceptsObject(Object obj) {
		return false;
	}

	/** True when something is selected and every selected object is accepted. */
	public boolean shouldShow() {
		Object[] obj = getSelectionModel().getSelection();
		for (int a = 0; a < obj.length; a++) {
			if (!acceptsObject(obj[a]))
				return false;
		}
		return obj.length > 0;
	}

	/** Adds this editor's items to the object menu; called only while shouldShow() is true. */
	public void updateObjectMenu(JMenu menu) {
	}

	/** Adds this editor's items to the contextual menu for the clicked object. */
	public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p) {
	}

	/** Relabels the panel in the new locale. */
	public void updateEditorLocale(Locale locale) {
		Component panel = getPanel();
		if (panel instanceof Localizable)
			((Localizable) panel).updateLocale(locale);
	}

	/**
	 * Makes a menu item labelled by the key in the strings (and by the text until the locale
	 * changes).
	 */
	public LocalizedMenuItem makeMenuItem(String text, Icon icon, boolean enabled, Strings strings, String key) {
		LocalizedMenuItem item = new LocalizedMenuItem(strings, key);
		item.setText(text);
		item.setIcon(icon);
		item.setEnabled(enabled);
		return item;
	}

	public LocalizedMenuItem makeMenuItem(String text, Icon icon, Strings strings, String key) {
		return makeMenuItem(text, icon, true, strings, key);
	}

	/**
	 * Selects the objects. With keepIfSelected a selection that already holds all of them is
	 * left as it is.
	 */
	public void select(Object[] objects, boolean keepIfSelected) {
		if (keepIfSelected && objects.length > 0 && getSelectionModel().contains(objects))
			return;
		getSelectionModel().setSelection(objects);
	}

	public void setEventKey(Object key) {
		eventKey = key;
	}
}
