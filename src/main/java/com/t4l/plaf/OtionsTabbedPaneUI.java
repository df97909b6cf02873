/*
 * Paints a tabbed pane with flat, rounded tabs on top that stretch to share the pane's width. Each
 * tab is filled and outlined 8 pixels past its lower edge. A 2-pixel strip in the darkened color
 * runs under the tab row, and the content border inset reserves exactly that strip. No focus ring
 * is drawn.
 */
package com.t4l.plaf;

import com.t4l.awt.MiscAWT;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat tabs for the options pane (Options, Library): the tabs share the pane's width, the selected
 * one is drawn in the darkened background color and joins the contents below it.
 */
public class OtionsTabbedPaneUI extends BasicTabbedPaneUI {
	/**
	 * Read once when the UI is made; the selected tab, the strip and, one step darker, the tab
	 * outlines use it.
	 */
	final Color dark = MiscAWT.getDarkenedBackgroundColor();

	public OtionsTabbedPaneUI(JTabbedPane pane) {
		pane.setTabPlacement(JTabbedPane.TOP);
	}

	protected int calculateTabWidth(int placement, int index, java.awt.FontMetrics metrics) {
		int w = super.calculateTabWidth(placement, index, metrics);
		Insets in = tabPane.getInsets();
		// The space is the pane's width less its own and the tab area insets, less one pixel. For
		// example, a 400-pixel pane with no insets and two tabs gives 399 / 2 = 199 per tab, used
		// only when wider than the natural width.
		int all = tabPane.getWidth() - in.left - in.right - tabAreaInsets.left - tabAreaInsets.right - 1;
		int n = tabPane.getTabCount();
		return n > 0 && all / n > w ? all / n : w;
	}

	protected Insets getContentBorderInsets(int placement) {
		// The top of 2 must match the height of the strip filled in paintContentBorder.
		return new Insets(2, 0, 0, 0);
	}

	protected void paintTabBackground(Graphics g, int placement, int index, int x, int y, int w, int h,
	    boolean selected) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(selected ? dark : UIManager.getColor("Panel.background"));
		g2.fillRoundRect(x, y, w, h + 8, 10, 10);
		g2.dispose();
	}

	protected void paintTabBorder(Graphics g, int placement, int index, int x, int y, int w, int h,
	    boolean selected) {
		g.setColor(dark.darker());
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.drawRoundRect(x, y, w - 1, h + 8, 10, 10);
	}

	protected void paintContentBorder(Graphics g, int placement, int selectedIndex) {
		Insets in = tabPane.getInsets();
		int y = in.top + calculateTabAreaHeight(placement, runCount, maxTabHeight);
		g.setColor(dark);
		g.fillRect(in.left, y, tabPane.getWidth() - in.left - in.right, 2);
	}

	protected void paintFocusIndicator(Graphics g, int placement, java.awt.Rectangle[] rects, int index,
	    java.awt.Rectangle icon, java.awt.Rectangle text, boolean selected) {
	}
}
