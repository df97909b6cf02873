package com.t4l.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A small window showing the progress of long work, with a Cancel button. It only appears if the
 * work is still going after half a second. It may be driven from any thread.
 */
public class FeedbackMonitor {
	final JDialog dialog;
	final JLabel note = new JLabel(" ");
	final JProgressBar bar = new JProgressBar();
	final Timer timer;
	volatile boolean cancelled, finished;

	/**
	 * @param fraction the part already done (0 to 1); 0 shows indeterminate progress.
	 */
	public FeedbackMonitor(Frame owner, String title, String message, float fraction, String cancelText) {
		dialog = new JDialog(owner, title, false);
		JPanel p = new JPanel(new BorderLayout(6, 6));
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		p.add(new JLabel(message), BorderLayout.NORTH);
		p.add(bar);
		JPanel south = new JPanel(new BorderLayout(6, 0));
		south.add(note);
		JButton cancel = new JButton(cancelText);
		cancel.addActionListener(e -> {
			cancelled = true;
			finish();
		});
		south.add(cancel, BorderLayout.EAST);
		p.add(south, BorderLayout.SOUTH);
		dialog.setContentPane(p);
		bar.setMaximum(1000);
		bar.setValue((int) (fraction * 1000));
		bar.setIndeterminate(fraction <= 0);
		timer = new Timer(500, e -> {
			if (!finished) {
				dialog.pack();
				dialog.setSize(Math.max(dialog.getWidth(), 320), dialog.getHeight());
				dialog.setLocationRelativeTo(owner);
				dialog.setVisible(true);
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	static void later(Runnable r) {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeLater(r);
	}

	/** The work is over: the window goes away for good. */
	public void finish() {
		finished = true;
		later(() -> {
			timer.stop();
			dialog.dispose();
		});
	}

	/** Hides the window for now (for example, while an error is shown). */
	public void hide() {
		later(() -> dialog.setVisible(false));
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setIndeterminate(boolean b) {
		later(() -> bar.setIndeterminate(b));
	}

	public void setMaximum(int max) {
		later(() -> {
			bar.setIndeterminate(false);
			bar.setMaximum(max);
		});
	}

	public void setNote(String s) {
		later(() -> note.setText(s));
	}

	public void setProgress(int value) {
		later(() -> bar.setValue(value));
	}
}
