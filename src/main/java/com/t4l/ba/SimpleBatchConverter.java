/*
 * Builds a non-modal dialog where the user picks a source folder, a destination folder, an output
 * format and a largest size, then converts the folder's pictures in one batch. Pressing Convert
 * reads the fields on the event thread and runs convert on a background thread. The result text is
 * then shown in the status label back on the event thread. convert walks the source folder in name
 * order and reads each file with ImageIO. It scales each picture only when a size is set and
 * writes it with the chosen toolkit. It counts each picture written, and a failing file is printed
 * and skipped without stopping the batch.
 */
package com.t4l.ba;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.image.ImageToolkit;
import com.t4l.image.ImageUtilities;
import com.t4l.io.MiscIO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * The batch converter: converts every picture in a folder into another format, made smaller to
 * fit a largest width and height if asked, into another folder.
 */
public class SimpleBatchConverter {
	/** Makes and shows the converter's window (not modal). */
	public static JDialog makeDialog(ApplicationFrame frame, String title, String message) {
		final JDialog d = new JDialog(frame, title, false);
		final JTextField from = new JTextField(24), to = new JTextField(24);
		final JComboBox<ImageToolkit> format = new JComboBox<>(ImageUtilities.getEditableToolkits());
		// The range is 0 to 10000 in steps of 50; 0 keeps each picture's size, because convert
		// scales only when size is above 0.
		final JSpinner max = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 50));
		final JLabel status = new JLabel(" ");
		final JButton convert = new JButton(Tech4Learning.strings.get("SimpleBatchConverter.convert")),
				close = new JButton(Tech4Learning.strings.get("SimpleBatchConverter.close"));
		JPanel p = new JPanel(new GridBagLayout());
		p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 3;
		p.add(new JLabel(message), c);
		// The labels and fields match by index and fill rows 1 to 4 under the message in row 0.
		// Each label's text is looked up under "SimpleBatchConverter." plus its key.
		String[] labels = {"from", "to", "format", "size"};
		Object[] fields = {from, to, format, max};
		for (int i = 0; i < 4; i++) {
			c.gridy = i + 1;
			c.gridwidth = 1;
			c.gridx = 0;
			p.add(new JLabel(Tech4Learning.strings.get("SimpleBatchConverter." + labels[i])), c);
			c.gridx = 1;
			p.add((java.awt.Component) fields[i], c);
			// Only the two folder rows get a "..." button in column 2.
			if (i < 2) {
				final JTextField f = (JTextField) fields[i];
				JButton b = new JButton("...");
				b.addActionListener(e -> {
					// The chooser opens at the field's current path, or at MiscIO.mydocuments when
					// the field is empty.
					JFileChooser fc = new JFileChooser(f.getText().length() > 0 ? f.getText() : MiscIO.mydocuments);
					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					if (fc.showOpenDialog(d) == JFileChooser.APPROVE_OPTION)
						f.setText(fc.getSelectedFile().getPath());
				});
				c.gridx = 2;
				p.add(b, c);
			}
		}
		c.gridy = 5;
		c.gridx = 0;
		c.gridwidth = 3;
		p.add(status, c);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		buttons.add(convert);
		close.addActionListener(e -> d.setVisible(false));
		convert.addActionListener(e -> {
			// Every input is read here, before the worker starts, so the worker never touches the
			// Swing fields.
			final File src = new File(from.getText()), dest = new File(to.getText());
			final ImageToolkit t = (ImageToolkit) format.getSelectedItem();
			final int size = ((Number) max.getValue()).intValue();
			// The button stays disabled so a second batch can't start while one runs; it is
			// re-enabled in invokeLater after convert returns.
			convert.setEnabled(false);
			new Thread("Batch Converter") {
				public void run() {
					String s = convert(src, dest, t, size);
					SwingUtilities.invokeLater(() -> {
						status.setText(s);
						convert.setEnabled(true);
					});
				}
			}.start();
		});
		d.getContentPane().add(p);
		d.getContentPane().add(buttons, BorderLayout.SOUTH);
		d.pack();
		d.setLocationRelativeTo(frame);
		d.setVisible(true);
		return d;
	}

	/**
	 * Converts the pictures of a folder into another (made if missing).
	 * @param size the largest width and height, or 0 to keep the size
	 * @return what was done, to show the user
	 */
	public static String convert(File from, File to, ImageToolkit format, int size) {
		// listFiles gives null when the path is not a readable folder, so that case returns the
		// noFolder message instead.
		File[] files = from.listFiles();
		if (files == null)
			return Tech4Learning.strings.get("SimpleBatchConverter.noFolder");
		// Sorting makes the files convert in pathname order.
		Arrays.sort(files);
		to.mkdirs();
		int n = 0;
		for (File f : files) {
			try {
				// Folders and files ImageIO can't decode give null and are skipped, so they are
				// not counted.
				BufferedImage bi = f.isFile() ? ImageIO.read(f) : null;
				if (bi == null)
					continue;
				if (size > 0)
					bi = ImageUtilities.createScaledImage(bi, size, size, true, false);
				// The target is built in the destination folder from the source file's name and
				// the format's suffix by MiscIO.autoIncrementFileName.
				format.write(bi, MiscIO.autoIncrementFileName(new File(to, f.getName()), format.getSuffix()));
				n++;
			} catch (Exception e) {
				// A failing file is only printed; the loop goes on and n is not increased.
				e.printStackTrace();
			}
		}
		// n counts only pictures written; for example, three pictures and one text file report 3.
		return Tech4Learning.strings.get("SimpleBatchConverter.done", String.valueOf(n));
	}
}
