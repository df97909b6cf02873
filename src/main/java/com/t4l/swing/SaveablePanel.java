package com.t4l.swing;

import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.Locale;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A panel of settings that are loaded into its controls and saved from them, shown in a dialog.
 */
public class SaveablePanel extends JPanel {
	public static Insets normalInsets = new Insets(2, 4, 2, 4);
	public static Font preferedFont = new Font("Dialog", Font.PLAIN, 11);
	public static boolean usingMac = OSTricks.usingMac;

	public SaveablePanel() {
	}

	/** Reads the settings into the controls. */
	public void load() throws Exception {
	}

	/** Writes the controls' settings; false when nothing was saved. */
	public boolean save() throws Exception {
		return false;
	}

	/** True when the controls differ from the saved settings. */
	public boolean isDirty() {
		return false;
	}

	public void updateLocale(Locale locale) {
	}

	/**
	 * Loads the panel and shows it in a dialog over the frame. OK saves the panel if it is dirty
	 * and closes the dialog; the optional Cancel button closes it without saving.
	 */
	public void showDialog(ApplicationFrame owner, String title, boolean modal, boolean cancelButton) {
		final JDialog dialog = new JDialog(owner, title, modal);
		try {
			load();
		} catch (Exception e) {
			e.printStackTrace();
		}
		JButton ok = new JButton(Tech4Learning.strings.get("dialogOK"));
		ok.addActionListener(e -> {
			try {
				if (isDirty())
					save();
				dialog.dispose();
			} catch (Exception x) {
				x.printStackTrace();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (cancelButton) {
			JButton cancel = new JButton(Tech4Learning.strings.get("dialogCancel"));
			cancel.addActionListener(e -> dialog.dispose());
			buttons.add(cancel);
		}
		buttons.add(ok);
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 4, 8));
		content.add(this);
		content.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}
