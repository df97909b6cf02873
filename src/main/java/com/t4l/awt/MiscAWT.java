package com.t4l.awt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.Arrays;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** Small helpers for menus, panels and painting. */
public class MiscAWT {
	/**
	 * Adds the listener to every item of the menu (and its submenus), including items added to it
	 * later.
	 */
	public static void addActionListener(JMenu menu, final ActionListener l) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu)
				addActionListener((JMenu) c, l);
			else if (c instanceof JMenuItem)
				((JMenuItem) c).addActionListener(l);
		}
		menu.getPopupMenu().addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) {
				if (e.getChild() instanceof JMenu)
					addActionListener((JMenu) e.getChild(), l);
				else if (e.getChild() instanceof JMenuItem)
					((JMenuItem) e.getChild()).addActionListener(l);
			}
		});
	}

	/** The system color, or <code>c</code> where the platform gives none. */
	public static Color getColor(SystemColor s, Color c) {
		return s == null ? c : new Color(s.getRGB());
	}

	/** The panel background made a little darker, for grouped areas. */
	public static Color getDarkenedBackgroundColor() {
		Color c = UIManager.getColor("Panel.background");
		if (c == null)
			c = Color.lightGray;
		return new Color(c.getRed() * 9 / 10, c.getGreen() * 9 / 10, c.getBlue() * 9 / 10);
	}

	/** Paints a focus ring around the shape in the selection color. */
	public static void paintFocus(Graphics2D g, Shape s) {
		paintFocus(g, s, getColor(SystemColor.textHighlight, Color.blue));
	}

	/** Paints a soft ring of the color around the shape: wide and faint outside, narrow inside. */
	public static void paintFocus(Graphics2D g, Shape s, Color c) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (int w = 4; w > 0; w--) {
			g2.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha() * (5 - w) / 5));
			g2.setStroke(new BasicStroke(w));
			g2.draw(s);
		}
		g2.dispose();
	}

	/** Enables or disables the menu's items (and submenus) that run the action. */
	public static void setEnabled(JMenu menu, AbstractAction a, boolean b) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof AbstractButton && ((AbstractButton) c).getAction() == a)
				c.setEnabled(b);
			if (c instanceof JMenu)
				setEnabled((JMenu) c, a, b);
		}
	}

	/** Enables or disables everything inside the panel except the given components. */
	public static void setEnabled(JPanel panel, boolean b, Component[] except) {
		setEnabled((Container) panel, b, Arrays.asList(except));
	}

	private static void setEnabled(Container parent, boolean b, java.util.List<Component> except) {
		for (Component c : parent.getComponents()) {
			if (except.contains(c))
				continue;
			c.setEnabled(b);
			if (c instanceof Container)
				setEnabled((Container) c, b, except);
		}
	}

	/** Gives the panel and every panel inside it the background color. */
	public static void tintPanel(JPanel panel, Color c) {
		panel.setBackground(c);
		for (Component child : panel.getComponents()) {
			if (child instanceof JPanel)
				tintPanel((JPanel) child, c);
		}
	}
}
