/*
 * Asks the user to pick a folder to publish the site into.
 */
package com.t4l.html;

import com.t4l.Tech4Learning;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/** Publishes a site into a folder the user chooses. */
public class FileHTMLWriter extends AbstractHTMLWriter {
	public FileHTMLWriter(JFrame frame) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(Tech4Learning.strings.get("FileHTMLWriter.title"));
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The folder is set only when the user approves a choice; cancelling leaves it untouched.
		if (fc.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
			folder = fc.getSelectedFile();
	}
}
