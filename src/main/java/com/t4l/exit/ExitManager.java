package com.t4l.exit;

import com.t4l.OSTricks;
import com.t4l.doc.FileDocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.util.Strings;
import com.t4l.window.WindowManager;

import java.awt.Frame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The File menu's Exit command. On the Mac the application menu's Quit does this instead.
 */
public class ExitManager {
	/** Holds the label of the Exit item (key "exit"). */
	public static Strings strings = Strings.getStrings("com/t4l/Application");

	/**
	 * @return the action that closes the program, or null on the Mac. It asks about each window's
	 * unsaved changes first (off the event thread, as saving shows dialogs); a cancel keeps the
	 * program running.
	 */
	public static Action addExitHandler() {
		if (OSTricks.usingMac) {
			return null;
		}
		return new AbstractAction(strings.get("exit")) {
			public void actionPerformed(ActionEvent e) {
				new Thread("Exit") {
					public void run() {
						for (Frame f : WindowManager.getVisibleFrames()) {
							ApplicationFrame af = (ApplicationFrame) f;
							if (af.getDocumentEditor() instanceof FileDocumentEditor
							    && !WindowManager.askToClose((FileDocumentEditor) af.getDocumentEditor(), true, af))
								return;
						}
						System.exit(0);
					}
				}.start();
			}
		};
	}
}
