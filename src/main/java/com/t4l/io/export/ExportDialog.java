/*
 * Both public export methods lead into the three-argument one, which builds a format and size
 * panel and asks the user on the event thread. After that it either saves one page to a chosen
 * file or writes every page into a chosen folder while a progress monitor runs. Each page becomes
 * an image through render and is written by the chosen ImageToolkit, and name makes each file
 * name.
 */
package com.t4l.io.export;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.image.ImageToolkit;
import com.t4l.io.MiscIO;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.visual.VisualCanvas;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Exports pages as image files: asks for the format (the frame's export formats) and the size,
 * then for the file of one page or the folder of several (each file named after its page).
 */
public class ExportDialog {
	public static void export(ApplicationFrame frame, VisualCanvas page) throws Exception {
		export(frame, new VisualCanvas[] {page}, false);
	}

	public static void export(ApplicationFrame frame, VisualCanvas[] pages) throws Exception {
		export(frame, pages, true);
	}

	static void export(final ApplicationFrame frame, VisualCanvas[] pages, boolean all) throws Exception {
		final String title = Tech4Learning.strings.get(all ? "ExportDialog.pagesTitle" : "ExportDialog.pageTitle");
		final JComboBox<ImageToolkit> format = new JComboBox<>(frame.getExportImageToolkits());
		final JSpinner size = new JSpinner(new SpinnerNumberModel(100, 10, 400, 10));
		final JPanel p = new JPanel(new GridLayout(2, 2, 6, 6));
		p.add(new JLabel(Tech4Learning.strings.get("ExportDialog.format")));
		p.add(format);
		p.add(new JLabel(Tech4Learning.strings.get("ExportDialog.size")));
		p.add(size);
		final int[] answer = new int[1];
		// invokeAndWait blocks until the user answers, so this method must not run on the event
		// dispatch thread; the one-element array carries the answer out of the lambda.
		SwingUtilities.invokeAndWait(() -> answer[0] = JOptionPane.showConfirmDialog(frame, p, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE));
		if (answer[0] != JOptionPane.OK_OPTION)
			return;
		ImageToolkit t = (ImageToolkit) format.getSelectedItem();
		// The spinner gives a percentage from 10 to 400 in steps of 10, so 150 becomes a scale of
		// 1.5.
		double k = ((Number) size.getValue()).doubleValue() / 100;
		if (!all) {
			File f = MiscIO.saveFileDialog(null, frame, title, name(pages[0], 0), t.getSuffix());
			if (f != null)
				t.write(render(pages[0], k), f);
			return;
		}
		File dir = MiscIO.openFolderDialog(null, frame, title);
		if (dir == null)
			return;
		FeedbackMonitor m = frame.showFeedbackMonitor(title, title);
		try {
			m.setMaximum(pages.length);
			// Cancelling stops the loop before the next page, and pages already written are kept.
			for (int i = 0; i < pages.length && !m.isCancelled(); i++) {
				String name = name(pages[i], i) + "." + t.getSuffix();
				// autoIncrementFileName strips the suffix and adds it again, numbering the name if
				// the file exists: "Intro.png" becomes "Intro 2.png".
				t.write(render(pages[i], k), MiscIO.autoIncrementFileName(new File(dir, name), t.getSuffix()));
				m.setProgress(i + 1);
			}
		} finally {
			// finish runs even when a write throws.
			m.finish();
		}
	}

	/** The page's name as a file name ("Page 2" for a page without a name). */
	static String name(VisualCanvas c, int i) {
		// Characters that Windows forbids in file names become "_", so "a/b" gives "a_b"; a blank
		// result falls back to the numbered page text, with i + 1 counting from 1.
		String s = c.getName() == null ? "" : c.getName().replaceAll("[\\\\/:*?\"<>|]", "_").trim();
		return s.length() == 0 ? Tech4Learning.strings.get("ExportDialog.page", String.valueOf(i + 1)) : s;
	}

	/** The page painted at the scale (1: its own size) on white. */
	public static BufferedImage render(VisualCanvas c, double scale) {
		// Math.max keeps the image at least 1×1, because BufferedImage rejects a zero size; an
		// 800-pixel-wide page at 0.5 gives 400.
		BufferedImage bi = new BufferedImage(Math.max(1, (int) Math.round(c.getWidth() * scale)), Math.max(1, (int) Math.round(c.getHeight() * scale)),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, bi.getWidth(), bi.getHeight());
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// Scaling after the fill lets the white cover every pixel while the page paints in its own
		// coordinates.
		g.scale(scale, scale);
		c.paint(g, false);
		g.dispose();
		return bi;
	}
}
