package com.t4l.action;

import com.t4l.doc.FileDocumentEditor;
import com.t4l.prefs.PreferenceManager;
import com.t4l.prefs.general.UndoLimitPreference;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import javax.swing.Timer;

/**
 * The undo history of one document. Listeners hear of every action performed, undone or redone
 * (the event's source is the {@link Action}). The document is dirty when the history differs from
 * the one it had when last saved, or when it was forced dirty.
 */
public class ActionManager {
	final Stack<Action> performed = new Stack<Action>();
	final Stack<Action> undone = new Stack<Action>();
	final Vector<ActionListener> listeners = new Vector<ActionListener>();
	FileDocumentEditor documentEditor;
	/** The number of performed actions when last saved; -1 once that state can't come back. */
	int savedCount = 0;
	boolean forcedDirty;

	static final Map<Runnable, Timer> timers = new Hashtable<Runnable, Timer>();

	public ActionManager() {
	}

	/** Runs the runnable on the event thread after <code>ms</code> milliseconds, starting over if it was scheduled already. */
	public static void scheduleTimedRunnable(final Runnable r, int ms) {
		stopRunnable(r);
		Timer t = new Timer(ms, e -> {
			timers.remove(r);
			r.run();
		});
		t.setRepeats(false);
		timers.put(r, t);
		t.start();
	}

	/** Cancels a runnable scheduled and not yet run. */
	public static void stopRunnable(Runnable r) {
		Timer t = timers.remove(r);
		if (t != null)
			t.stop();
	}

	public void addActionListener(ActionListener l) {
		listeners.add(l);
	}

	public void removeActionListener(ActionListener l) {
		listeners.remove(l);
	}

	public synchronized int getPerformedActionCount() {
		return performed.size();
	}

	public synchronized int getUndoneActionCount() {
		return undone.size();
	}

	public synchronized boolean isDirty() {
		return forcedDirty || savedCount != performed.size();
	}

	/**
	 * Does the action and puts it on the undo list (the redo list is emptied), selects what it
	 * says, and tells the listeners. An action that joins the one before it (concatenateAfter)
	 * replaces it. The list keeps as many actions as the undo limit preference says.
	 */
	public void perform(Action a) throws LockedException {
		run(a, true);
		synchronized (this) {
			if (savedCount > performed.size())
				savedCount = -1;
			Action last = performed.isEmpty() ? null : performed.peek();
			if (last != null && !last.isTransparent() && a.concatenateAfter(last)) {
				if (savedCount == performed.size())
					savedCount = -1;
				performed.pop();
				a.selectionBefore = last.selectionBefore;
			}
			performed.push(a);
			undone.clear();
			for (int limit = getUndoLimit(); performed.size() > limit;) {
				performed.remove(0);
				savedCount = savedCount > 0 ? savedCount - 1 : -1;
			}
		}
		finish(a, a.selectionAfter);
	}

	/** The undo limit preference (UndoLimitPreference), 20 without one. */
	static int getUndoLimit() {
		try {
			return Integer.parseInt(PreferenceManager.roaming.getString(UndoLimitPreference.KEY, "20"));
		} catch (RuntimeException e) {
			return 20;
		}
	}

	/** Does the last undone action again, and any transparent actions that followed it. */
	public void redo() {
		do {
			Action a;
			synchronized (this) {
				if (undone.isEmpty())
					return;
				a = undone.pop();
				performed.push(a);
			}
			runUnchecked(a, true);
			finish(a, a.selectionAfter);
		} while (!undone.isEmpty() && undone.peek().isTransparent());
	}

	/** Takes the last action back (with the action before it, while the one taken back is transparent). */
	public void undo() {
		Action a;
		do {
			synchronized (this) {
				if (performed.isEmpty())
					return;
				a = performed.pop();
				undone.push(a);
			}
			runUnchecked(a, false);
			finish(a, a.selectionBefore);
		} while (a.isTransparent());
	}

	static void run(Action a, boolean forward) throws LockedException {
		try {
			if (forward)
				a.doWork();
			else
				a.undoWork();
		} catch (LockedException | RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void runUnchecked(Action a, boolean forward) {
		try {
			run(a, forward);
		} catch (LockedException e) {
			throw new RuntimeException(e);
		}
	}

	void finish(Action a, Object[] selection) {
		if (selection != null)
			a.select(selection);
		ActionEvent e = new ActionEvent(a, ActionEvent.ACTION_PERFORMED, null);
		for (ActionListener l : new Vector<ActionListener>(listeners))
			l.actionPerformed(e);
	}

	/** Forgets the history; the document counts as saved. */
	public synchronized void reset() {
		performed.clear();
		undone.clear();
		savePerformed();
	}

	/** The document was read again from its file. */
	public void revertPerformed() {
		reset();
	}

	/** The document was saved: it is clean now. */
	public synchronized void savePerformed() {
		savedCount = performed.size();
		forcedDirty = false;
	}

	public void setDocumentEditor(FileDocumentEditor e) {
		documentEditor = e;
	}

	/** Marks the document changed though no action says so (for example, never saved under this name). */
	public synchronized void setForcedDirty(boolean b) {
		forcedDirty = b;
	}

	/** Actions run as they are performed, so there is nothing to wait for. */
	public void waitForActionsToFinish() {
	}
}
