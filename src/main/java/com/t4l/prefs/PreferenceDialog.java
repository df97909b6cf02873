/*
 * Collects preferences and shows them in a modal dialog, one tab per group, each panel titled with
 * its preference's name. The panels show whatever values they hold, so load is the call that puts
 * the stored values in first. OK saves only the preferences reporting a change; Cancel closes
 * without saving.
 */
package com.t4l.prefs;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.error.ErrorManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * A modal dialog showing preferences, one tab per group. OK saves every preference that changed.
 */
public class PreferenceDialog {
	final ApplicationFrame frame;
	final Vector<Preference> preferences = new Vector<Preference>();

	public PreferenceDialog(ApplicationFrame frame) {
		this.frame = frame;
	}

	public PreferenceDialog(ApplicationFrame frame, Preference[] prefs) {
		this(frame);
		for (int i = 0; i < prefs.length; i++)
			addPreference(prefs[i]);
	}

	public void addPreference(Preference p) {
		preferences.add(p);
	}

	/** Puts the stored values into the panels. */
	public void load() throws Exception {
		for (Preference p : preferences)
			p.load();
	}

	public void updateLocale(Locale locale) {
		for (Preference p : preferences)
			p.updatePreferenceLocale(locale);
	}

	/** Shows the dialog and waits until it is closed. */
	public void showDialog(ApplicationFrame owner, String title) {
		final JDialog dialog = new JDialog(owner, title, true);
		// Insertion order keeps the tabs in the order their groups are first met.
		Map<String, JPanel> groups = new LinkedHashMap<String, JPanel>();
		for (Preference p : preferences) {
			JPanel tab = groups.get(p.group);
			// The first preference of a group creates that group's tab.
			if (tab == null) {
				tab = new JPanel();
				tab.setLayout(new BoxLayout(tab, BoxLayout.Y_AXIS));
				groups.put(p.group, tab);
			}
			JPanel panel = p.getPanel();
			// The panel's border is replaced by a titled one each time the dialog is built.
			panel.setBorder(BorderFactory.createTitledBorder(p.name));
			tab.add(panel);
		}
		JTabbedPane tabs = new JTabbedPane();
		for (Map.Entry<String, JPanel> e : groups.entrySet()) {
			// Glue at the bottom keeps the panels packed at the top of a taller tab.
			e.getValue().add(Box.createVerticalGlue());
			// Only the general group gets a translated tab title; any other group's string is used
			// as it is.
			String name = Preference.GENERAL_GROUP.equals(e.getKey()) ? Tech4Learning.strings.get("PreferenceDialog.general") : e.getKey();
			tabs.addTab(name, e.getValue());
		}
		JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
		JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		ok.addActionListener(e -> {
			for (Preference p : preferences) {
				// Each save is tried on its own, so one failure shows an error and the rest are
				// still saved; the dialog closes either way.
				try {
					if (p.isDirty())
						p.save();
				} catch (Exception ex) {
					ErrorManager.showErrorDialog(ex);
				}
			}
			dialog.dispose();
		});
		cancel.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(cancel);
		buttons.add(ok);
		dialog.getContentPane().add(tabs, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		// Being modal, this blocks until OK or Cancel disposes the dialog.
		dialog.setVisible(true);
	}
}
