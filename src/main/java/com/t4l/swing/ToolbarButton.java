package com.t4l.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import javax.swing.AbstractAction;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A flat toolbar button: its text sits under the icon, it is shaded while pressed, rolled over or
 * selected, and it may open a popup menu below itself.
 */
public class ToolbarButton extends JButton {
	/** Height of the icon while small icons are used. */
	static final int SMALL = 16;
	JPopupMenu popup;
	Icon arrow, largeIcon;

	public ToolbarButton(ImageIcon icon, String text) {
		this(icon, text, null);
	}

	public ToolbarButton(ImageIcon icon, String text, String toolTip) {
		super(text, icon);
		setToolTipText(toolTip);
		init();
	}

	/** @param toggle a mode button: clicking it selects it. */
	public ToolbarButton(AbstractAction a, boolean toggle) {
		super(a);
		init();
		if (toggle)
			addActionListener(e -> setSelected(true));
	}

	private void init() {
		setVerticalTextPosition(BOTTOM);
		setHorizontalTextPosition(CENTER);
		setMargin(new Insets(2, 4, 2, 4));
		setContentAreaFilled(false);
		setBorderPainted(false);
		setRolloverEnabled(true);
		addActionListener(e -> {
			if (popup != null)
				popup.show(this, 0, getHeight());
		});
	}

	/** Clicking the button opens this menu. */
	public void setPopupMenu(JPopupMenu menu) {
		popup = menu;
	}

	/** Drawn in the lower right corner, to show the button opens a menu. */
	public void setPopupArrow(Icon i) {
		arrow = i;
		repaint();
	}

	/** Shows or hides the action's name under the icon. */
	public void setTextVisible(boolean b) {
		setHideActionText(!b);
	}

	/** Switches between the icon as given and one scaled to {@value #SMALL} pixels high. */
	public void setLargeIcon(boolean b) {
		if (largeIcon == null)
			largeIcon = getIcon();
		Icon i = largeIcon;
		if (!b && i instanceof ImageIcon && i.getIconHeight() > SMALL)
			i = new ImageIcon(((ImageIcon) i).getImage().getScaledInstance(-1, SMALL, Image.SCALE_SMOOTH));
		setIcon(i);
	}

	protected void paintComponent(Graphics g) {
		ButtonModel m = getModel();
		if (isEnabled() && (isSelected() || m.isPressed() || m.isRollover())) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(new Color(0, 0, 0, m.isPressed() || isSelected() ? 60 : 25));
			g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
			g2.dispose();
		}
		super.paintComponent(g);
		if (arrow != null)
			arrow.paintIcon(this, g, getWidth() - arrow.getIconWidth() - 2, getHeight() - arrow.getIconHeight() - 2);
	}
}
