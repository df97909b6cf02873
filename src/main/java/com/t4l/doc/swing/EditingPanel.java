package com.t4l.doc.swing;

import com.t4l.doc.SelectionModel;
import com.t4l.editor.CompoundObjectEditor;
import com.t4l.editor.Editor;
import com.t4l.editor.LockEditor;
import com.t4l.i18n.Localizable;
import com.t4l.swing.DisplaysPanels;
import com.t4l.swing.SaveablePanel;
import com.t4l.util.Strings;
import com.t4l.visual.VisualMember;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The column of object editors of a frame (the Options tab). The editors come from
 * initEditors(); their panels are laid out once, top to bottom with separators, and shown or
 * hidden as the selection changes. The panel also fills the frame's object menu from the shown
 * editors and displays the detailed panels editors register with it.
 */
public abstract class EditingPanel extends JPanel implements DisplaysPanels, Localizable {
	/** every editing panel, so Editor.displayEditor can find the one a panel is registered with */
	static final Set<EditingPanel> panels = Collections.newSetFromMap(new WeakHashMap<EditingPanel, Boolean>());

	ApplicationFrame applicationFrame;
	Editor[] editors;
	JSeparator[] separators;
	JComponent contents = new ContentsPanel();
	/** key to {panel, strings, title key, title} */
	Hashtable<String, Object[]> registered = new Hashtable<String, Object[]>();
	boolean updateScheduled;

	public EditingPanel(ApplicationFrame frame) {
		super(new BorderLayout());
		applicationFrame = frame;
		JScrollPane scrollPane = new JScrollPane(contents, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(null);
		add(scrollPane);
		panels.add(this);

		editors = initEditors(frame);
		separators = new JSeparator[editors.length];
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		for (int a = 0; a < editors.length; a++) {
			Component p = editors[a].getPanel();
			if (p == null)
				continue;
			separators[a] = new JSeparator();
			separators[a].setVisible(false);
			c.insets = getSeparatorInsets();
			contents.add(separators[a], c);
			c.gridy++;
			c.insets = new Insets(0, 0, 0, 0);
			p.setVisible(false);
			contents.add(p, c);
			c.gridy++;
		}
		c.weighty = 1;
		JPanel filler = new JPanel();
		filler.setOpaque(false);
		contents.add(filler, c);

		// Every selection model the editors read from triggers an update, each model only once.
		ChangeListener listener = e -> scheduleUpdate();
		Set<SelectionModel> models = new LinkedHashSet<SelectionModel>();
		models.add(frame.getSelectionModel());
		for (Editor e : getLeafEditors())
			models.add(e.getSelectionModel());
		models.remove(null);
		for (SelectionModel m : models)
			m.addChangeListener(listener);
		// Undo and redo may change the selected objects without changing the selection.
		frame.getDocumentManager().addActionListener(e -> scheduleUpdate());
		updateLocale(Locale.getDefault()); // texts of items that only menus show

		JMenu objectMenu = frame.getObjectMenu();
		if (objectMenu != null)
			objectMenu.addMenuListener(new MenuListener() {
				public void menuSelected(MenuEvent e) {
					fillObjectMenu((JMenu) e.getSource());
				}

				public void menuDeselected(MenuEvent e) {
				}

				public void menuCanceled(MenuEvent e) {
				}
			});
		updateMainContents();
	}

	/** Builds the editors for the frame, in the order they are laid out. */
	public abstract Editor[] initEditors(ApplicationFrame frame);

	/** The space around the separator above each editor panel. */
	public Insets getSeparatorInsets() {
		return new Insets(2, 0, 2, 0);
	}

	/** True when there is no document to edit; then no editor is shown. */
	public boolean areNoDocuments() {
		return applicationFrame.getDocumentManager().getDocumentEditorCount() == 0;
	}

	/** The widest the column of editors becomes. */
	public int getMaximumWidth() {
		return Integer.MAX_VALUE;
	}

	public Editor[] getObjectEditors() {
		return editors;
	}

	/** The component holding the editor panels (it can take the focus). */
	public JComponent getContentsPanel() {
		return contents;
	}

	/**
	 * Shows the panels of the editors that should show for the current selection, updated, and
	 * hides the others. While every selected member is locked only the lock editors show.
	 */
	public void updateMainContents() {
		boolean none = areNoDocuments(), locked = !none && isSelectionLocked();
		boolean first = true;
		for (int a = 0; a < editors.length; a++) {
			boolean show = !none && shows(editors[a], locked);
			if (show)
				editors[a].updatePanel();
			Component p = editors[a].getPanel();
			if (p != null) {
				p.setVisible(show);
				separators[a].setVisible(show && !first);
				first &= !show;
			}
		}
		contents.revalidate();
		contents.repaint();
	}

	public void registerPanel(JPanel panel, String key, Strings strings, String titleKey, String title) {
		registered.put(key, new Object[] {panel, strings, titleKey, title});
	}

	public void registerPanel(SaveablePanel panel, String key, Strings strings, String titleKey, String title) {
		registerPanel((JPanel) panel, key, strings, titleKey, title);
	}

	/**
	 * Shows the panel in a dialog over the frame, or brings its open dialog to the front. The
	 * dialog is not modal, so showPanel returns at once: its changes apply as they are made, and
	 * the dialog only has a button to close it.
	 */
	public void showPanel(JPanel panel, String key, String title) {
		java.awt.Window open = SwingUtilities.getWindowAncestor(panel);
		if (open != null && open != applicationFrame && open.isShowing()) {
			open.toFront();
			return;
		}
		SaveablePanel saveable;
		if (panel instanceof SaveablePanel) {
			saveable = (SaveablePanel) panel;
		} else {
			saveable = new SaveablePanel();
			saveable.setLayout(new BorderLayout());
			saveable.add(panel);
		}
		saveable.showDialog(applicationFrame, title, false, false);
	}

	/**
	 * Shows the panel registered under the key, with the editing panel of the active frame if
	 * more than one has it.
	 */
	public static void displayRegisteredPanel(String key) {
		EditingPanel shown = null;
		for (EditingPanel p : panels) {
			if (p.registered.containsKey(key) && (shown == null || p.applicationFrame.isActive()))
				shown = p;
		}
		if (shown == null)
			throw new IllegalArgumentException("no panel registered as " + key);
		Object[] r = shown.registered.get(key);
		String title = r[1] == null ? (String) r[3] : ((Strings) r[1]).get((String) r[2]);
		shown.showPanel((JPanel) r[0], key, title);
	}

	/** Relabels every editor and every registered panel. */
	public void updateLocale(Locale locale) {
		for (int a = 0; a < editors.length; a++)
			editors[a].updateEditorLocale(locale);
		for (Object[] r : registered.values()) {
			if (r[0] instanceof Localizable)
				((Localizable) r[0]).updateLocale(locale);
		}
	}

	/** Several selection changes in a row cause one update, after the editors' own listeners. */
	void scheduleUpdate() {
		if (updateScheduled)
			return;
		updateScheduled = true;
		SwingUtilities.invokeLater(() -> {
			updateScheduled = false;
			updateMainContents();
		});
	}

	boolean shows(Editor e, boolean locked) {
		return (!locked || e instanceof LockEditor) && e.shouldShow();
	}

	boolean isSelectionLocked() {
		SelectionModel s = applicationFrame.getSelectionModel();
		Object[] obj = s == null ? new Object[0] : s.getSelection();
		for (int a = 0; a < obj.length; a++) {
			if (!(obj[a] instanceof VisualMember) || !((VisualMember) obj[a]).isLocked())
				return false;
		}
		return obj.length > 0;
	}

	/** The editors, with compound editors replaced by the editors they hold. */
	Vector<Editor> getLeafEditors() {
		Vector<Editor> v = new Vector<Editor>();
		for (Editor e : editors) {
			if (e instanceof CompoundObjectEditor)
				Collections.addAll(v, ((CompoundObjectEditor) e).getEditors());
			else
				v.add(e);
		}
		return v;
	}

	void fillObjectMenu(JMenu menu) {
		menu.removeAll();
		if (areNoDocuments())
			return;
		boolean locked = isSelectionLocked();
		for (Editor e : getLeafEditors()) {
			if (shows(e, locked))
				e.updateObjectMenu(menu);
		}
	}

	/** Tracks the viewport's width, so the editor panels never scroll sideways. */
	class ContentsPanel extends JPanel implements Scrollable {
		ContentsPanel() {
			super(new GridBagLayout());
		}

		public Dimension getPreferredSize() {
			Dimension d = super.getPreferredSize();
			d.width = Math.min(d.width, getMaximumWidth());
			return d;
		}

		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}

		public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
			return 10;
		}

		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
			return visibleRect.height - 10;
		}

		public boolean getScrollableTracksViewportWidth() {
			return true;
		}

		public boolean getScrollableTracksViewportHeight() {
			return getParent() instanceof JViewport && getParent().getHeight() > super.getPreferredSize().height;
		}
	}
}
