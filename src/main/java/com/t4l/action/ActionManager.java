package com.t4l.action;

import com.t4l.doc.FileDocumentEditor;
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
	 * says, and tells the listeners.
	 */
	public void perform(Action a) throws LockedException {
		run(a, true);
		synchronized (this) {
			if (savedCount > performed.size())
				savedCount = -1;
			performed.push(a);
			undone.clear();
		}
		finish(a, a.selectionAfter);
	}

	public void redo() {
		Action a;
		synchronized (this) {
			if (undone.isEmpty())
				return;
			a = undone.pop();
			performed.push(a);
		}
		runUnchecked(a, true);
		finish(a, a.selectionAfter);
	}

	public void undo() {
		Action a;
		synchronized (this) {
			if (performed.isEmpty())
				return;
			a = performed.pop();
			undone.push(a);
		}
		runUnchecked(a, false);
		finish(a, a.selectionBefore);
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
