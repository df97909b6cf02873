/*
 * Shows one checkbox that edits the roaming preference "embed.media", which defaults to true when
 * nothing is stored. load copies the stored value into the box, isDirty compares the box with the
 * stored value, and save writes the box state back. updatePreferenceLocale relabels the preference
 * and the box.
 */
package com.t4l.wb.preferences;

import com.t4l.prefs.Preference;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class MediaEmbedPreference extends Preference {

	/**
	 * The reference is copied once, when the class is initialized, so a later assignment to
	 * WebBlender.strings is not seen here. setLocale in updatePreferenceLocale acts on this copied
	 * object.
	 */
	static Strings strings = WebBlender.strings;

	JPanel panel;
	JCheckBox box;

	public MediaEmbedPreference() {
		super(strings.get("MediaEmbedPreference"), Preference.GENERAL_GROUP);

		box = new JCheckBox(strings.get("MediaEmbedPreference.Embed"));
		box.setToolTipText(strings.get("MediaEmbedPreference.EmbedTooltip"));

		panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 3, 3, 3);
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		panel.add(box, c);
		// The last empty panel takes all spare space (weights 1.0, fill BOTH), which keeps the
		// checkbox pinned to the top-left.
		c.gridx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridy++;
		c.weightx = 1.0;
		c.gridy++;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		panel.add(new JPanel(), c);
	}

	public JPanel getPanel() {
		return panel;
	}

	public void load() throws Exception {
		boolean embed = PreferenceManager.roaming.getBoolean("embed.media",
				true);
		box.setSelected(embed);
	}

	public boolean isDirty() {
		boolean embed = PreferenceManager.roaming.getBoolean("embed.media",
				true);
		return box.isSelected() != embed; // save, if they're NOT equal
	}

	public boolean save() throws Exception {
		PreferenceManager.roaming.setBoolean("embed.media", box.isSelected());
		return true;
	}

	public void updatePreferenceLocale(Locale locale) {
		strings.setLocale(locale);
		name = strings.get("MediaEmbedPreference");
		box.setText(strings.get("MediaEmbedPreference.Embed"));
		box.setToolTipText(strings.get("MediaEmbedPreference.EmbedTooltip"));
	}

}
