package com.t4l.plaf;

import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/** Renders list or combo box entries that are labels with their own text and icon. */
public class ComboBoxRenderer extends DefaultListCellRenderer {
	public ComboBoxRenderer() {
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
	    boolean selected, boolean focus) {
		JLabel l = value instanceof JLabel ? (JLabel) value : null;
		super.getListCellRendererComponent(list, l == null ? value : l.getText(), index, selected, focus);
		if (l != null)
			setIcon(l.getIcon());
		return this;
	}
}
