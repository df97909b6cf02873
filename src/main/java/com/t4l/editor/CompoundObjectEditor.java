package com.t4l.editor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import javax.swing.JPanel;

/**
 * Several editors shown as one: their panels are stacked in one panel, and each sub-panel is
 * visible only while its editor should show.
 */
public class CompoundObjectEditor extends Editor {
	Editor[] editors;
	JPanel panel = new JPanel(new GridBagLayout());

	public CompoundObjectEditor(Editor... editors) {
		super(editors.length > 0 ? editors[0].getSelectionModel() : null);
		this.editors = editors;
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		for (int a = 0; a < editors.length; a++) {
			Component p = editors[a].getPanel();
			if (p != null) {
				p.setVisible(false);
				panel.add(p, c);
				c.gridy++;
			}
		}
	}

	public Editor[] getEditors() {
		return editors;
	}

	public Component getPanel() {
		return panel;
	}

	/** True while any of the editors should show. */
	public boolean shouldShow() {
		for (int a = 0; a < editors.length; a++) {
			if (editors[a].shouldShow())
				return true;
		}
		return false;
	}

	public boolean acceptsObject(Object obj) {
		for (int a = 0; a < editors.length; a++) {
			if (editors[a].acceptsObject(obj))
				return true;
		}
		return false;
	}

	/** Shows and updates the editors that should show and hides the others. */
	public void updatePanel() {
		for (int a = 0; a < editors.length; a++) {
			boolean show = editors[a].shouldShow();
			if (show)
				editors[a].updatePanel();
			Component p = editors[a].getPanel();
			if (p != null)
				p.setVisible(show);
		}
	}

	public void updateEditorLocale(Locale locale) {
		for (int a = 0; a < editors.length; a++)
			editors[a].updateEditorLocale(locale);
	}
}
