package com.t4l.prefs.general;

import com.t4l.Tech4Learning;
import com.t4l.prefs.Preference;
import com.t4l.prefs.PreferenceManager;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A general preference kept as text under one key of the roaming store. Its name comes from the
 * framework strings under the class's simple name, and the label of its control under that name
 * plus ".label". Subclasses say how the control shows a value and apply a saved value.
 */
abstract class GeneralPreference extends Preference {
	final String key;
	final String defaultValue;
	final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	GeneralPreference(String key, String defaultValue) {
		super(null, GENERAL_GROUP);
		this.key = key;
		this.defaultValue = defaultValue;
		name = Tech4Learning.strings.get(getClass().getSimpleName());
	}

	/** the value the control shows */
	abstract String getValue();

	abstract void setValue(String value);

	/** Puts a saved value into effect. */
	void apply(String value) {
	}

	String getStored() {
		return PreferenceManager.roaming.getString(key, defaultValue);
	}

	String label() {
		return Tech4Learning.strings.get(getClass().getSimpleName() + ".label");
	}

	public JPanel getPanel() {
		return panel;
	}

	public void load() throws Exception {
		setValue(getStored());
	}

	public boolean isDirty() {
		return !getValue().equals(getStored());
	}

	public boolean save() throws Exception {
		PreferenceManager.roaming.setString(key, getValue());
		apply(getValue());
		return true;
	}

	public void updatePreferenceLocale(Locale locale) {
		Tech4Learning.strings.setLocale(locale);
		name = Tech4Learning.strings.get(getClass().getSimpleName());
		for (int i = 0; i < panel.getComponentCount(); i++) {
			if (panel.getComponent(i) instanceof JCheckBox)
				((JCheckBox) panel.getComponent(i)).setText(label());
			else if (panel.getComponent(i) instanceof javax.swing.JLabel)
				((javax.swing.JLabel) panel.getComponent(i)).setText(label());
		}
	}

	/** A preference shown as a check box. */
	static class Check extends GeneralPreference {
		final JCheckBox box = new JCheckBox();

		Check(String key, boolean defaultValue) {
			super(key, String.valueOf(defaultValue));
			box.setText(label());
			panel.add(box);
		}

		String getValue() {
			return String.valueOf(box.isSelected());
		}

		void setValue(String value) {
			box.setSelected(Boolean.parseBoolean(value));
		}
	}

	/** A preference shown as a labelled list of choices, each with its stored value. */
	static class Choice extends GeneralPreference {
		final String[] values;
		final JComboBox<String> combo = new JComboBox<String>();

		Choice(String key, String defaultValue, String[] values, String[] labels) {
			super(key, defaultValue);
			this.values = values;
			for (int i = 0; i < labels.length; i++)
				combo.addItem(labels[i]);
			panel.add(new javax.swing.JLabel(label()));
			panel.add(combo);
		}

		String getValue() {
			return values[Math.max(0, combo.getSelectedIndex())];
		}

		void setValue(String value) {
			combo.setSelectedIndex(Math.max(0, java.util.Arrays.asList(values).indexOf(value)));
		}
	}

}
