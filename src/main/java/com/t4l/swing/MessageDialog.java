package com.t4l.swing;

import com.t4l.doc.swing.ApplicationFrame;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Modal message and question dialogs. Buttons are ordered with the affirmative answer last, and a
 * question answers the index of the chosen button in its options (-1 if the dialog was closed).
 * Dialogs always run on the event thread; other threads wait for the answer.
 */
public class MessageDialog {
	public static final Icon INFORMATION_ICON = UIManager.getIcon("OptionPane.informationIcon");
	public static final Icon WARNING_ICON = UIManager.getIcon("OptionPane.warningIcon");

	static volatile int showing = 0;

	/** Whether a dialog of this class is on screen now. */
	public static boolean isMessageShowing() {
		return showing > 0;
	}

	/**
	 * The button labels for a JOptionPane option type: YES_NO_OPTION gives {No, Yes},
	 * YES_NO_CANCEL_OPTION {Cancel, No, Yes}, DEFAULT_OPTION {OK}, and others {Cancel, OK}.
	 */
	public static String[] interpretOptions(int optionType) {
		String ok = UIManager.getString("OptionPane.okButtonText");
		String cancel = UIManager.getString("OptionPane.cancelButtonText");
		String yes = UIManager.getString("OptionPane.yesButtonText");
		String no = UIManager.getString("OptionPane.noButtonText");
		switch (optionType) {
			case JOptionPane.DEFAULT_OPTION:
				return new String[] {ok};
			case JOptionPane.YES_NO_OPTION:
				return new String[] {no, yes};
			case JOptionPane.YES_NO_CANCEL_OPTION:
				return new String[] {cancel, no, yes};
			default:
				return new String[] {cancel, ok};
		}
	}

	/**
	 * @param details more text shown below the message, or null
	 * @param defaultOption the option that has the focus, or null for the last one
	 * @param cancelOption the option closing the dialog counts as, or null for -1
	 * @param accessory a component shown below the text, or null
	 * @param beep whether to sound the system beep
	 */
	public static int showDialog(JFrame frame, String title, Icon icon, String message, String details, String[] options,
			String defaultOption, String cancelOption, JComponent accessory, boolean beep) {
		Object text = details == null ? message : message + "\n\n" + details;
		if (accessory != null)
			text = new Object[] {text, accessory};
		if (beep)
			Toolkit.getDefaultToolkit().beep();
		int r = show(frame, text, title, JOptionPane.PLAIN_MESSAGE, icon, options,
				defaultOption != null ? defaultOption : options[options.length - 1]);
		if (r == -1 && cancelOption != null) {
			for (int i = 0; i < options.length; i++) {
				if (options[i].equals(cancelOption))
					return i;
			}
		}
		return r;
	}

	public static void showErrorDialog(JFrame frame, String message) {
		String[] ok = interpretOptions(JOptionPane.DEFAULT_OPTION);
		show(frame, message, null, JOptionPane.ERROR_MESSAGE, null, ok, ok[0]);
	}

	/** Shows the exception's message; title may be null. */
	public static void showErrorDialog(String title, Exception e) {
		String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
		String[] ok = interpretOptions(JOptionPane.DEFAULT_OPTION);
		show(null, message, title, JOptionPane.ERROR_MESSAGE, null, ok, ok[0]);
	}

	public static void showMessageDialog(ApplicationFrame frame, String message) {
		String[] ok = interpretOptions(JOptionPane.DEFAULT_OPTION);
		show(frame, message, null, JOptionPane.INFORMATION_MESSAGE, null, ok, ok[0]);
	}

	public static int showQuestionDialog(ApplicationFrame frame, String message, String[] options, String title) {
		return show(frame, message, title, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
	}

	/** @param optionType a JOptionPane option type, see interpretOptions */
	public static int showQuestionDialog(ApplicationFrame frame, String message, int optionType, String title) {
		String[] options = interpretOptions(optionType);
		return show(frame, message, title, JOptionPane.QUESTION_MESSAGE, null, options, options[options.length - 1]);
	}

	/**
	 * @param cancellable whether there is a Cancel button
	 * @return true if the user pressed OK
	 */
	public static boolean showWarningDialog(ApplicationFrame frame, String message, boolean cancellable) {
		String[] options = interpretOptions(cancellable ? JOptionPane.OK_CANCEL_OPTION : JOptionPane.DEFAULT_OPTION);
		return show(frame, message, null, JOptionPane.WARNING_MESSAGE, null, options, options[options.length - 1]) == options.length - 1;
	}

	/** @param optionType a JOptionPane option type, see interpretOptions */
	public static int showWarningDialog(ApplicationFrame frame, String message, String title, int optionType) {
		String[] options = interpretOptions(optionType);
		return show(frame, message, title, JOptionPane.WARNING_MESSAGE, null, options, options[options.length - 1]);
	}

	private static int show(final Component parent, final Object message, String title, final int type, final Icon icon,
			final Object[] options, final Object initial) {
		final String t = title != null ? title : UIManager.getString("OptionPane.messageDialogTitle");
		final int[] result = {-1};
		Runnable r = new Runnable() {
			public void run() {
				showing++;
				try {
					result[0] = JOptionPane.showOptionDialog(parent, message, t, JOptionPane.DEFAULT_OPTION, type, icon, options, initial);
				} finally {
					showing--;
				}
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return result[0];
	}
}
