package com.t4l.editor.gui;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.swing.ColorWell;
import com.t4l.visual.VisualShape;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Turns the outline of the selected objects on and off and sets its colour. */
public class BasicStrokeColorEditor extends Editor {
	ApplicationFrame frame;
	JPanel panel = new JPanel(new GridBagLayout());
	JCheckBox activeBox = new JCheckBox();
	ColorWell well = new ColorWell(Color.black);
	int adjusting;

	public BasicStrokeColorEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		activeBox.setFont(preferedFont);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = normalInsets;
		c.anchor = GridBagConstraints.WEST;
		panel.add(activeBox, c);
		c.weightx = 1;
		panel.add(well, c);
		activeBox.addActionListener(e -> {
			if (adjusting == 0)
				setStrokeActive(activeBox.isSelected());
		});
		well.addActionListener(e -> setStrokeColor(well.getColor()));
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualShape;
	}

	/** The label of the checkbox. */
	public String getLabelText() {
		return Tech4Learning.strings.get("strokeColorEditorLabel");
	}

	public String getCheckboxToolTip() {
		return Tech4Learning.strings.get("strokeColorEditorToolTip");
	}

	public Component getPanel() {
		return panel;
	}

	public void updateEditorLocale(Locale locale) {
		updatePanel();
	}

	public void updatePanel() {
		activeBox.setText(getLabelText());
		activeBox.setToolTipText(getCheckboxToolTip());
		adjusting++;
		activeBox.setSelected(isStrokeActive());
		well.setEnabled(activeBox.isSelected());
		adjusting--;
	}

	/** Whether the leading selected shape has its outline on. */
	boolean isStrokeActive() {
		Object obj = getSelectionModel().getLeadingSelection();
		return obj instanceof VisualShape && ((VisualShape) obj).isStrokeActive();
	}

	// Changes of the outline of the selection, as undoable changes (stroke issue).

	void setStrokeActive(boolean active) {
		throw new UnsupportedOperationException();
	}

	void setStrokeColor(Color color) {
		throw new UnsupportedOperationException();
	}
}
