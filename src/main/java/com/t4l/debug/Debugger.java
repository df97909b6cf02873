package com.t4l.debug;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Debugging switches: debugging as a whole and named masks that turn on extra output of one kind.
 * Listeners hear of every change.
 */
public class Debugger {
	public static final String DEBUG_MASK = "debug";
	public static final String CLIPBOARD_MASK = "clipboard";
	public static final String SELECTION_MASK = "selection";
	/** every mask, in the order the Debug menu lists them */
	static final String[] MASKS = {DEBUG_MASK, CLIPBOARD_MASK, SELECTION_MASK};

	static boolean debugging = false;
	static final Set<String> masks = new HashSet<String>();
	static final Vector<ChangeListener> listeners = new Vector<ChangeListener>();

	public static void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	public static boolean isDebugging() {
		return debugging;
	}

	/** Turning debugging on also turns the debug mask on. */
	public static void setDebugging(boolean b) {
		debugging = b;
		setMask(DEBUG_MASK, b);
	}

	public static boolean getMask(String mask) {
		synchronized (masks) {
			return masks.contains(mask);
		}
	}

	public static void setMask(String mask, boolean on) {
		synchronized (masks) {
			if (on ? !masks.add(mask) : !masks.remove(mask))
				return;
		}
		ChangeEvent e = new ChangeEvent(mask);
		for (ChangeListener l : listeners.toArray(new ChangeListener[0]))
			l.stateChanged(e);
	}
}
