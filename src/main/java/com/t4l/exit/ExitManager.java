package com.t4l.exit;

import com.t4l.OSTricks;
import com.t4l.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The File menu's Exit command. On the Mac the application menu's Quit does this instead.
 */
public class ExitManager {
	/** Holds the label of the Exit item (key "exit"). */
	public static Strings strings = Strings.getStrings("com/t4l/Application");

	/** @return the action that closes the program, or null on the Mac. */
	public static Action addExitHandler() {
		if (OSTricks.usingMac) {
			return null;
		}
		return new AbstractAction(strings.get("exit")) {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		};
	}
}
