package com.t4l.window;

import com.t4l.OSTricks;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.FileDocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the application's windows: the order they were last activated in, where new ones go, and
 * closing them (asking to save first). Change listeners hear whenever a window opens, closes or
 * comes to the front.
 */
public class WindowManager {
	public static boolean usingMac = OSTricks.usingMac;
	/** The application windows, the one activated last at the end. */
	static final Vector<ApplicationFrame> frames = new Vector<ApplicationFrame>();
	static final Vector<ChangeListener> listeners = new Vector<ChangeListener>();

	public static void addWindowChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	/**
	 * Tells the listeners (on the event thread) that a window opened, closed, came to the front,
	 * or that its document's title or changes did.
	 */
	public static void fireChange() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(WindowManager::fireChange);
			return;
		}
		ChangeEvent e = new ChangeEvent(WindowManager.class);
		for (ChangeListener l : new Vector<ChangeListener>(listeners))
			l.stateChanged(e);
	}

	/**
	 * Registers a new application window.
	 * @param place fits the window on the screen, centers the first window and puts later ones a
	 * little below and right of the foremost one.
	 * @param maximize fills the screen with it.
	 * @param show shows it now even as the program's first window (which the program's start
	 * otherwise shows when it is ready); later windows are always shown at once.
	 */
	public static void handleNewFrame(final ApplicationFrame f, boolean place, boolean maximize, boolean show) {
		JFrame front = getForemost();
		if (place) {
			Rectangle r = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			f.setSize(Math.min(f.getWidth(), r.width), Math.min(f.getHeight(), r.height));
			if (front == null) {
				f.setLocationRelativeTo(null);
			} else {
				Point p = front.getLocation();
				f.setLocation(p.x + 22, p.y + 22);
			}
		}
		if (maximize)
			f.setExtendedState(Frame.MAXIMIZED_BOTH);
		frames.add(0, f);
		f.getDocumentManager().addActionListener(e -> fireChange());
		f.addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				frames.remove(f);
				frames.add(f);
				fireChange();
			}

			public void windowClosed(WindowEvent e) {
				frames.remove(f);
				fireChange();
			}
		});
		if (show || front != null)
			f.setVisible(true);
		f.updateFrameTitle();
	}

	/** The visible application window activated last, or null. */
	public static JFrame getForemost() {
		for (int i = frames.size() - 1; i >= 0; i--) {
			if (frames.get(i).isVisible())
				return frames.get(i);
		}
		return null;
	}

	/** The visible application windows, the foremost last. */
	public static Frame[] getVisibleFrames() {
		Vector<Frame> v = new Vector<Frame>();
		for (ApplicationFrame f : new Vector<ApplicationFrame>(frames)) {
			if (f.isVisible())
				v.add(f);
		}
		return v.toArray(new Frame[v.size()]);
	}

	/** All application windows, in the order they were activated. */
	static ApplicationFrame[] getFrames() {
		return frames.toArray(new ApplicationFrame[frames.size()]);
	}

	/** Centers the dialog on the foremost window (on the screen without one). */
	public static void centerWindow(JDialog d) {
		d.setLocationRelativeTo(getForemost());
	}

	/** Closes any open menu, so a dialog about to open isn't hidden behind it. */
	public static void preparingDialog() {
		if (SwingUtilities.isEventDispatchThread())
			MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	/**
	 * Asks whether to save the document's changes first; returns false if the user cancels or the
	 * save fails.
	 * @param mayCancel whether the question offers to cancel.
	 */
	public static boolean askToClose(FileDocumentEditor e, boolean mayCancel, JFrame f) {
		if (e == null || !e.isDirty())
			return true;
		if (f != null)
			f.toFront();
		int choice = e.saveChanges(null);
		if (choice == 0)
			return e.saveFile();
		return !(mayCancel && choice == -1);
	}

	/**
	 * Closes the window, unless the user keeps it open when asked about unsaved changes. Closing the
	 * last window ends the program, except on the Mac. Off the event thread this waits its turn
	 * there, after any window registration posted before it.
	 * @param ask whether to ask about unsaved changes.
	 */
	public static void tryToClose(ApplicationFrame f, boolean ask) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> tryToClose(f, ask));
			return;
		}
		DocumentEditor d = f.getDocumentEditor();
		if (ask && d instanceof FileDocumentEditor && !askToClose((FileDocumentEditor) d, true, f))
			return;
		f.setVisible(false);
		f.dispose();
		frames.remove(f);
		fireChange();
		if (frames.isEmpty() && !usingMac)
			System.exit(0);
	}
}
