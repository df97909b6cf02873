package com.t4l.prefs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Connects the Mac application menu's Preferences item to a frame's preferences action.
 */
public class FramePreferenceHandler {
	final JFrame frame;
	final AbstractAction action;
	final boolean onEventThread;

	/**
	 * @param onEventThread whether the action runs on the event thread
	 */
	public FramePreferenceHandler(JFrame frame, AbstractAction action, boolean onEventThread) {
		this.frame = frame;
		this.action = action;
		this.onEventThread = onEventThread;
	}

	void perform() {
		Runnable r = () -> action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "preferences"));
		if (onEventThread && !SwingUtilities.isEventDispatchThread())
			SwingUtilities.invokeLater(r);
		else
			r.run();
	}
}
