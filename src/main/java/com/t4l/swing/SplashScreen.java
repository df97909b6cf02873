package com.t4l.swing;

import com.t4l.Application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * An undecorated window showing the start picture and a line of text about what the program is
 * doing. The text sits at the bottom, starting at Application.SPLASH_SCREEN_TEXT_LEFT_INSET, and is
 * centred in the rest of the width if Application.SPLASH_SCREEN_CENTER_TEXT is set.
 */
public class SplashScreen {
	static SplashScreen current;
	static String displayText = "";

	final BufferedImage image;
	final JWindow window = new JWindow();
	final JComponent panel = new JComponent() {
		protected void paintComponent(Graphics g0) {
			Graphics2D g = (Graphics2D) g0;
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());
			if (image != null)
				g.drawImage(image, 0, 0, null);
			String text = displayText;
			if (text == null || text.length() == 0)
				return;
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setFont(getFont().deriveFont(11f));
			g.setColor(Color.darkGray);
			FontMetrics fm = g.getFontMetrics();
			int x = Application.SPLASH_SCREEN_TEXT_LEFT_INSET;
			if (Application.SPLASH_SCREEN_CENTER_TEXT)
				x += (getWidth() - x - fm.stringWidth(text)) / 2;
			g.drawString(text, x, getHeight() - 8 - fm.getDescent());
		}
	};

	/** @param image the picture; the window takes its size */
	public SplashScreen(BufferedImage image) {
		this.image = image;
		panel.setFont(javax.swing.UIManager.getFont("Label.font"));
		panel.setPreferredSize(image == null ? new Dimension(400, 250) : new Dimension(image.getWidth(), image.getHeight()));
		window.setContentPane(panel);
		current = this;
	}

	/** Sets the text of the splash screen on show (if any) and repaints it. */
	public static void setDisplayText(String text) {
		displayText = text;
		if (current != null)
			current.panel.repaint();
	}

	/** @param center whether to centre the window on the screen */
	public void show(final boolean center) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.pack();
				if (center)
					window.setLocationRelativeTo(null);
				window.setVisible(true);
			}
		});
	}

	public void hide() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
		if (current == this)
			current = null;
	}
}
