package com.t4l.swing;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Asks for one line of text in a modal dialog, shown by the constructor. The return value is 1
 * for OK, 0 for Cancel and -1 if the dialog was closed.
 */
public class CustomInputDialog {
	final int returnVal;
	final String text;

	public CustomInputDialog(JFrame frame, String title, String message, String initialText) {
		JOptionPane p = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		p.setWantsInput(true);
		p.setInitialSelectionValue(initialText);
		p.createDialog(frame, title).setVisible(true);
		Object v = p.getValue();
		returnVal = v == null || v == JOptionPane.UNINITIALIZED_VALUE ? -1
		    : ((Integer) v).intValue() == JOptionPane.OK_OPTION ? 1 : 0;
		Object in = p.getInputValue();
		text = returnVal == 1 && in != JOptionPane.UNINITIALIZED_VALUE ? (String) in : null;
	}

	public int getReturnVal() {
		return returnVal;
	}

	/** The text entered, or null unless OK was chosen. */
	public String getText() {
		return text;
	}
}
