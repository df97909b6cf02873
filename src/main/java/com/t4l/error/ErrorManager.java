package com.t4l.error;

import com.t4l.swing.MessageDialog;
import com.t4l.window.WindowManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

/**
 * Reports errors: to the error stream, and where asked in a dialog.
 */
public class ErrorManager {
	static final Set<String> printed = new HashSet<String>();

	public static void println(Exception e) {
		e.printStackTrace();
	}

	/** Prints the message only the first time it comes. */
	public static void printOnce(String message) {
		synchronized (printed) {
			if (!printed.add(message))
				return;
		}
		System.err.println(message);
	}

	/** Prints the exception only the first time an equal trace comes. */
	public static void printOnce(Exception e) {
		StringWriter w = new StringWriter();
		e.printStackTrace(new PrintWriter(w));
		printOnce(w.toString());
	}

	/** The calling thread's stack trace as text. */
	public static String getStackTrace() {
		StringWriter w = new StringWriter();
		new Throwable("Stack trace").printStackTrace(new PrintWriter(w));
		return w.toString();
	}

	public static void showErrorDialog(Exception e) {
		println(e);
		MessageDialog.showErrorDialog(null, e);
	}

	public static void showErrorDialog(String message) {
		System.err.println(message);
		MessageDialog.showErrorDialog(WindowManager.getForemost(), message);
	}
}
