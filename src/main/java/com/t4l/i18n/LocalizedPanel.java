package com.t4l.i18n;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * A panel of localized controls laid out with a grid bag. Subclasses use its insets and its
 * (slightly smaller than normal) font so editor panels look alike.
 */
public abstract class LocalizedPanel extends JPanel implements Localizable {
	public Insets normalInsets = new Insets(3, 3, 3, 3);
	public Insets indentInsets = new Insets(3, 18, 3, 3);
	public Font preferedFont = UIManager.getFont("Label.font").deriveFont(11f);

	public LocalizedPanel(GridBagLayout layout) {
		super(layout);
	}

	/**
	 * A list or combo box renderer for entries that are labels: it shows their text, icon and font
	 * (other entries in {@link #preferedFont}).
	 */
	public ListCellRenderer getLabelCellRenderer() {
		return new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
			    boolean selected, boolean focus) {
				JLabel l = value instanceof JLabel ? (JLabel) value : null;
				super.getListCellRendererComponent(list, l == null ? value : l.getText(), index, selected, focus);
				setFont(l == null ? preferedFont : l.getFont());
				if (l != null)
					setIcon(l.getIcon());
				return this;
			}
		};
	}
}
