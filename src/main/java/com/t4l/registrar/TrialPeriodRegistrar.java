package com.t4l.registrar;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Registration with a trial period: the trial runs {@link #TRIAL_DAYS} days from the first run,
 * which is recorded in the hidden preferences. This build accepts no registration code, so a copy
 * stays in its trial and is locked down once the trial is over.
 */
public abstract class TrialPeriodRegistrar {
	/** Length of the trial in days. */
	public static final int TRIAL_DAYS = 30;

	private static final long DAY = 24L * 60 * 60 * 1000;

	/** The user-visible strings (the product's message bundle). */
	private static Strings strings;

	private JDialog dialog;

	public TrialPeriodRegistrar() {
	}

	public abstract String getApplicationName();

	public abstract int getApplicationVersion();

	/** The picture shown in the registration dialog, or null. */
	public BufferedImage getImage() {
		return null;
	}

	/** The address a code is appended to for completing a registration online. */
	public String getCompletionURL() {
		return null;
	}

	/** Whether the dialog tells how to buy a code. */
	public boolean isPurchasable() {
		return true;
	}

	/** Whether this user may enter a code. */
	public boolean canRegister() {
		return true;
	}

	/** Whether the installation is complete (checked by Windows installs only). */
	public boolean isInstalledCorrectly() {
		return true;
	}

	/** Whether a registration is completed online after it was accepted: not offered here. */
	public boolean registerOnline() {
		return false;
	}

	public String registrationDialogTitle() {
		return strings().get("regDialogTitle", getApplicationName());
	}

	/** True when the end of the trial does not apply (the copy is registered). */
	protected boolean checkForExpiring() {
		return isRegistered();
	}

	/** True when the trial is over and the copy is not registered. */
	public boolean isLockedDown() {
		return !checkForExpiring() && getDaysLeftInTrialPeriod() <= 0;
	}

	/**
	 * Days left in the trial, from TRIAL_DAYS on the first run down to 0. The first call records
	 * today as the first run. A first run after today (the clock set back) or one that can't be
	 * read ends the trial.
	 */
	public int getDaysLeftInTrialPeriod() {
		String key = getApplicationName() + "." + getApplicationVersion() + ".firstRun";
		int today = (int) (System.currentTimeMillis() / DAY);
		if (PreferenceManager.hidden.getString(key, null) == null)
			PreferenceManager.hidden.setInt(key, today);
		int first = PreferenceManager.hidden.getInt(key, Integer.MIN_VALUE);
		return first > today ? 0 : (int) Math.max(0, TRIAL_DAYS - ((long) today - first));
	}

	/**
	 * The stored registration code; unless includeInvalid, only a valid one. Null when there is
	 * none.
	 */
	public String getCode(boolean includeInvalid) {
		String key = getApplicationName() + "." + getApplicationVersion() + ".registrationKey";
		String code = PreferenceManager.nonroaming.getString(key, null);
		if (code != null && !includeInvalid
				&& !isValid(getApplicationName(), getApplicationVersion(), code)) {
			return null;
		}
		return code;
	}

	public boolean isRegistered() {
		return getCode(false) != null;
	}

	/** @param frame the application window asking */
	public boolean isRegistered(ApplicationFrame frame) {
		return isRegistered();
	}

	/** Code validation: this build holds no code checker, so every code is refused. */
	public boolean isValid(String application, int version, String code) {
		return false;
	}

	/**
	 * Registers a code (with commit false this only checks it).
	 * @return null when accepted, else the message to show; as no code is valid, always the
	 *         refusal.
	 */
	public String register(String code, String name, boolean commit) {
		return strings().get("regInvalidCode");
	}

	/** The dialog text: the days left, or that the trial is over. */
	public String getText() {
		Strings s = strings();
		String app = getApplicationName();
		if (isLockedDown()) {
			return s.get("shareRegistrationExpiredMessage1") + "\n\n"
					+ s.get("shareRegistrationExpiredMessage2") + " " + app + " "
					+ s.get("shareRegistrationExpiredMessage3");
		}
		int days = getDaysLeftInTrialPeriod();
		String text = s.get("shareRegistrationMessage1") + " " + app + " "
				+ s.get("shareRegistrationMessage2") + " " + days + " "
				+ s.get(days == 1 ? "shareRegistrationMessage3a" : "shareRegistrationMessage3b");
		if (isPurchasable()) {
			text += "\n\n" + s.get("shareRegistrationMessage4") + " " + app + " "
					+ s.get("shareRegistrationMessage4a");
		}
		return text;
	}

	/** The registration dialog while it is up (or the last one shown), else null. */
	public JDialog getDialog() {
		return dialog;
	}

	/**
	 * Shows the modal registration dialog: the text, a code field (refused with a message) and a
	 * button that continues the trial, or once the trial is over quits the program.
	 */
	public void showDialog(final ApplicationFrame frame) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(() -> showDialog(frame));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return;
		}
		Strings s = strings();
		boolean locked = isLockedDown();
		final JDialog d = new JDialog(frame, registrationDialogTitle(), true);
		JPanel panel = new JPanel(new BorderLayout(12, 12));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		BufferedImage image = getImage();
		if (image != null) {
			panel.add(new JLabel(new ImageIcon(image)), BorderLayout.NORTH);
		}
		JTextArea text = new JTextArea(getText(), 0, 32);
		text.setEditable(false);
		text.setFocusable(false);
		text.setOpaque(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setFont(new JLabel().getFont());
		panel.add(text, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (canRegister()) {
			final JTextField field = new JTextField(16);
			JButton register = new JButton(s.get("regRegister"));
			register.addActionListener(e -> {
				String error = register(field.getText().trim(), "", true);
				if (error == null) {
					d.dispose();
				} else {
					JOptionPane.showMessageDialog(d, error, registrationDialogTitle(), JOptionPane.ERROR_MESSAGE);
				}
			});
			buttons.add(new JLabel(s.get("regCodeLabel")));
			buttons.add(field);
			buttons.add(register);
		}
		JButton close = new JButton(s.get(locked ? "regQuit" : "regContinueTrial"));
		close.addActionListener(e -> d.dispose());
		buttons.add(close);
		panel.add(buttons, BorderLayout.SOUTH);
		d.setContentPane(panel);
		d.getRootPane().setDefaultButton(close);
		d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		d.pack();
		d.setLocationRelativeTo(frame);
		dialog = d;
		d.setVisible(true);
		if (locked && !isRegistered()) {
			System.exit(0);
		}
	}

	private static Strings strings() {
		if (strings == null) {
			strings = Strings.getStrings("com.t4l.wb.resources.messages");
		}
		return strings;
	}
}
