package com.t4l.about;

import com.t4l.Application;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.registrar.TrialPeriodRegistrar;
import com.t4l.util.Strings;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The Help menu's About item: a dialog showing the about picture with the version and copyright
 * text over it and, for a copy in its trial, the days left and a button to register.
 */
public class AboutDialogManager {
	public static JMenuItem createAboutMenuItem(ApplicationFrame frame, BufferedImage image, TrialPeriodRegistrar registrar,
			String menuText, String title, String text) {
		return createAboutMenuItem(frame, image, registrar, menuText, title, text, null, null);
	}

	/**
	 * @param strings the bundle of the registration texts (needed with a registrar)
	 * @param key the bundle key the menu text starts with
	 */
	public static JMenuItem createAboutMenuItem(final ApplicationFrame frame, final BufferedImage image,
			final TrialPeriodRegistrar registrar, String menuText, final String title, final String text,
			final Strings strings, String key) {
		JMenuItem item = new JMenuItem(menuText);
		item.addActionListener(e -> showDialog(frame, image, registrar, title, text, strings));
		return item;
	}

	private static void showDialog(final ApplicationFrame frame, final BufferedImage image,
			final TrialPeriodRegistrar registrar, String title, String text, Strings strings) {
		final JDialog d = new JDialog(frame, title, true);
		JPanel panel = new JPanel(new GridBagLayout()) {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				if (image != null) {
					g.drawImage(image, 0, 0, null);
				}
			}
		};
		JTextArea body = new JTextArea(text);
		body.setEditable(false);
		body.setFocusable(false);
		body.setOpaque(false);
		body.setFont(new JLabel().getFont());
		panel.add(body, constraints(Application.ABOUT_DIALOG_BODY_TEXT_CONSTRAINTS));
		if (registrar != null && !registrar.isRegistered(frame)) {
			JPanel link = new JPanel();
			link.setOpaque(false);
			link.add(new JLabel(strings.get("regDaysLeft", Integer.toString(registrar.getDaysLeftInTrialPeriod()))));
			JButton register = new JButton(strings.get("regRegister"));
			register.addActionListener(e -> {
				d.dispose();
				registrar.showDialog(frame);
			});
			link.add(register);
			panel.add(link, constraints(Application.ABOUT_DIALOG_LINK_CONSTRAINTS));
		}
		// a click anywhere else closes it
		panel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				d.dispose();
			}
		});
		if (image != null) { // the picture's size, or more where the text and button need it
			Dimension size = panel.getPreferredSize();
			panel.setPreferredSize(new Dimension(Math.max(size.width, image.getWidth()), Math.max(size.height, image.getHeight())));
		}
		d.setContentPane(panel);
		d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		d.setResizable(false);
		d.pack();
		d.setLocationRelativeTo(frame);
		d.setVisible(true);
	}

	private static GridBagConstraints constraints(GridBagConstraints c) {
		return c != null ? c : new GridBagConstraints();
	}
}
