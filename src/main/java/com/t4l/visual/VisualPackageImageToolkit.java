package com.t4l.visual;

import java.awt.Image;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Makes pictures of files for themed pages. Pictures are read with ImageIO; documents whose
 * pages could be pictured (and whose root getLastDocumentRoot would give) are not read here.
 */
public class VisualPackageImageToolkit {
	public VisualPackageImageToolkit() {
	}

	/** The picture in the file, or null when it can't be read. */
	public Image createImage(File file, String type) {
		try {
			return ImageIO.read(file);
		} catch (Exception e) {
			return null;
		}
	}

	/** The document root of the last file read when it was a document; pictures have none. */
	public Object getLastDocumentRoot() {
		return null;
	}
}
