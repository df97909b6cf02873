package com.t4l.wb.share;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.io.MiscIO;
import com.t4l.wb.ThemeChooser;

import java.io.File;
import java.net.MalformedURLException;

/**
 * The theme chooser the Share program shows before its window: besides a theme, the browse button
 * can pick a Share project, which is then opened instead (getFileToOpen).
 */
public class WBShareThemeChooser extends ThemeChooser {
	File fileToOpen;

	public WBShareThemeChooser(File[] sourceList) {
		super(sourceList);
	}

	/** A Share project ends the dialog as the file to open; a project or template becomes the theme. */
	protected void browseFile() {
		File file = MiscIO.openFileDialog(null, host, Tech4Learning.getFRVBDFileFilter(), Tech4Learning.strings.get("Tech4Learning.ProjectFiles"));
		if (file == null)
			throw new UserCancelledException();
		if (Tech4Learning.getWBShareFileFilter().accept(file.getParentFile(), file.getName())) {
			fileToOpen = file;
		} else {
			try {
				currentTheme = file.toURI().toURL();
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException(e);
			}
		}
		ret = 1;
		dialog.setVisible(false);
	}

	/** The Share project chosen with the browse button, or null. */
	public File getFileToOpen() {
		return fileToOpen;
	}
}
