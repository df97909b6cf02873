package com.t4l.editor.gui;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.editor.VisualTextBoxEditor;
import com.t4l.swing.ColorWell;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.netcast.VisualNetcast;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;

/** Edits the background colour behind the selected text or netcast, which may be optional. */
public class BasicBackgroundFillableEditor extends Editor {
	ApplicationFrame frame;
	JPanel panel = new JPanel(new GridBagLayout());
	JCheckBox activeBox = new JCheckBox();
	JLabel label = new JLabel();
	ColorWell well = new ColorWell(Color.white);
	JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem();
	int adjusting;

	public BasicBackgroundFillableEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		activeBox.setFont(preferedFont);
		label.setFont(preferedFont);
		activeBox.addActionListener(e -> {
			if (adjusting == 0)
				setBackgroundActive(activeBox.isSelected());
		});
		menuItem.addActionListener(e -> setBackgroundActive(menuItem.isSelected()));
		well.addActionListener(e -> setBackground(well.getColor()));
	}

	public boolean acceptsObject(Object obj) {
		if (obj instanceof VisualScrollPane)
			obj = ((VisualScrollPane) obj).getChildAt(0);
		return obj instanceof VisualTextBox;
	}

	/** The label of the background checkbox. */
	public String getLabelText() {
		return Tech4Learning.strings.get("backgroundEditorLabel");
	}

	public Insets getLabelInsets() {
		return normalInsets;
	}

	/** When true the background can be turned off with a checkbox. */
	public boolean isBackgroundFillOptional() {
		return false;
	}

	/** Whether the object menu offers the background checkbox too. */
	public boolean isMenuItemVisible() {
		return false;
	}

	/** Whether a picture from a file is offered as a background. */
	public boolean showFileFills() {
		return false;
	}

	/** Lays the panel out on first use, when the subclass answers its callbacks. */
	public Component getPanel() {
		if (panel.getComponentCount() == 0) {
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = getLabelInsets();
			panel.add(isBackgroundFillOptional() ? activeBox : label, c);
			c.insets = normalInsets;
			c.weightx = 1;
			panel.add(well, c);
			updateLocale(Locale.getDefault());
		}
		return panel;
	}

	public void updateEditorLocale(Locale locale) {
		updateLocale(locale);
	}

	public void updateLocale(Locale locale) {
		activeBox.setText(getLabelText());
		label.setText(getLabelText());
		menuItem.setText(getLabelText());
		well.setToolTipText(Tech4Learning.strings.get("backgroundEditorColorWellToolTip"));
	}

	public void updatePanel() {
		adjusting++;
		boolean active = isBackgroundActive();
		activeBox.setSelected(active);
		menuItem.setSelected(active);
		well.setEnabled(active || !isBackgroundFillOptional());
		adjusting--;
	}

	public void updateObjectMenu(JMenu menu) {
		if (!isMenuItemVisible() || !isBackgroundFillOptional())
			return;
		menu.add(menuItem);
	}

	VisualTextBox[] getTextBoxes() {
		return VisualTextBoxEditor.getTextBoxes(getSelectionModel().getSelection());
	}

	/** The selected netcasts: their background is their own, not their text's. */
	VisualNetcast[] getNetcasts() {
		Vector<VisualNetcast> v = new Vector<VisualNetcast>();
		for (Object o : getSelectionModel().getSelection())
			if (o instanceof VisualNetcast)
				v.add((VisualNetcast) o);
		return v.toArray(new VisualNetcast[v.size()]);
	}

	/** Gives the selected netcasts the background (null: none) as one undoable change; false when none is selected. */
	boolean setNetcastBackground(Color color) {
		return change(frame.getDocumentEditor(), null, getNetcasts(), VisualNetcast::getBackground, VisualNetcast::setBackground, n -> n.setBackground(color));
	}

	/** Whether the first selected text has a background; without a checkbox it always has one. */
	boolean isBackgroundActive() {
		VisualNetcast[] n = getNetcasts();
		if (n.length > 0) {
			if (n[0].getBackground() != null)
				well.setColor(n[0].getBackground());
			return !isBackgroundFillOptional() || n[0].getBackground() != null;
		}
		VisualTextBox[] t = getTextBoxes();
		if (t.length > 0 && t[0].getBackground() instanceof Color)
			well.setColor((Color) t[0].getBackground());
		return !isBackgroundFillOptional() || t.length > 0 && t[0].isBackgroundActive();
	}

	/** Turns the background of the selected text on (in the well's colour) or off, as one undoable change. */
	void setBackgroundActive(boolean active) {
		if (active)
			setBackground(well.getColor());
		else if (!setNetcastBackground(null))
			VisualTextBoxEditor.setProperty(frame.getDocumentEditor(), getTextBoxes(), VisualTextBox::isBackgroundActive, VisualTextBox::setBackgroundActive, false);
	}

	/** Gives the selected text a background colour (turned on) as one undoable change. */
	void setBackground(Color color) {
		if (setNetcastBackground(color))
			return;
		VisualTextBoxEditor.setProperty(frame.getDocumentEditor(), getTextBoxes(), t -> new Object[] {t.getBackground(), t.isBackgroundActive()}, (t, v) -> {
			t.setBackground((Paint) v[0]);
			t.setBackgroundActive((Boolean) v[1]);
		}, new Object[] {color, true});
	}
}
