package com.t4l.editor;

import com.t4l.OSTricks;
import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.EditingPanel;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.util.Strings;
import com.t4l.visual.VisualMember;
import com.t4l.visual.action.ChangeObjectsAction;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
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

	/**
	 * Relabels this editor's menu items in the new locale. Panels relabel themselves as
	 * Localizable components (and may call this), so the base does nothing.
	 */
	public void updateEditorLocale(Locale locale) {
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

	/** Renewed at every mouse or key press: the changes of one drag share it. */
	static Object gesture = new Object();
	static {
		try {
			Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
				if (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == KeyEvent.KEY_PRESSED)
					gesture = new Object();
			}, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		} catch (RuntimeException e) {
		}
	}

	/** A merge key for changes of a property made in the current gesture (one drag of a slider). */
	public static Object gesture(String property) {
		return Arrays.asList(property, gesture);
	}

	/**
	 * Changes the objects as one undoable step: change runs on each, and undo gives each the state
	 * that get took before. Successive changes with the same non-null key on the same objects are
	 * undone as one. False when nothing was changed (no objects or document, or a locked object).
	 */
	public static <T, S> boolean change(DocumentEditor d, Object key, T[] objects, Function<T, S> get, BiConsumer<T, S> set, Consumer<T> change) {
		if (d == null || objects.length == 0)
			return false;
		try {
			d.getActionManager().perform(new Change<T, S>(d, key, objects, get, set, change));
			return true;
		} catch (LockedException e) {
			return false;
		}
	}

	static class Change<T, S> extends Action {
		final Object key;
		final T[] objects;
		final BiConsumer<T, S> set;
		final Consumer<T> change;
		Vector<S> old = new Vector<S>();

		Change(DocumentEditor d, Object key, T[] objects, Function<T, S> get, BiConsumer<T, S> set, Consumer<T> change) throws LockedException {
			super(d, objects, d.getSelectionModel().getSelection(), d.getSelectionModel().getSelection());
			this.key = key;
			this.objects = objects;
			this.set = set;
			this.change = change;
			for (T o : objects)
				old.add(get.apply(o));
		}

		protected void doWork() {
			for (T o : objects)
				change.accept(o);
		}

		protected void undoWork() {
			for (int i = objects.length - 1; i >= 0; i--)
				set.accept(objects[i], old.get(i));
		}

		@SuppressWarnings("unchecked")
		protected boolean concatenateAfter(Action earlier) {
			if (key == null || !(earlier instanceof Change) || !key.equals(((Change) earlier).key) || !Arrays.equals(objects, ((Change) earlier).objects))
				return false;
			old = ((Change<T, S>) earlier).old;
			return true;
		}
	}

	/**
	 * Transforms each member by its own page-space transform as one undoable step, undone by the
	 * inverses. False when nothing was changed.
	 */
	public static boolean transform(DocumentEditor d, final VisualMember[] m, final AffineTransform[] t) {
		if (d == null || m.length == 0)
			return false;
		final AffineTransform[] inverse = new AffineTransform[t.length];
		try {
			for (int i = 0; i < t.length; i++)
				inverse[i] = t[i].createInverse();
		} catch (NoninvertibleTransformException e) {
			return false;
		}
		try {
			d.getActionManager().perform(new ChangeObjectsAction(d, m, () -> {
				for (int i = 0; i < m.length; i++)
					m[i].transform(t[i]);
			}, () -> {
				for (int i = m.length - 1; i >= 0; i--)
					m[i].transform(inverse[i]);
			}));
			return true;
		} catch (LockedException e) {
			return false;
		}
	}

	/** The members that are not inside another of them. */
	public static VisualMember[] topMembers(java.util.List<VisualMember> v) {
		Vector<VisualMember> top = new Vector<VisualMember>();
		for (VisualMember m : v) {
			boolean inner = false;
			for (VisualMember a : v)
				inner |= a != m && m.isDescendantOf(a);
			if (!inner && !top.contains(m))
				top.add(m);
		}
		return top.toArray(new VisualMember[top.size()]);
	}
}
