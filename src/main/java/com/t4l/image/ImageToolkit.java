package com.t4l.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** An image file format that images can be written in (through ImageIO). */
public class ImageToolkit {
	final String name, suffix;

	/** @param suffix the file suffix, which ImageIO also knows as the format's name */
	public ImageToolkit(String name, String suffix) {
		this.name = name;
		this.suffix = suffix;
	}

	public String getSuffix() {
		return suffix;
	}

	/** The format's name, as lists show it. */
	public String toString() {
		return name;
	}

	/** Writes the image into the file; formats without transparency get it on white. */
	public void write(BufferedImage image, File file) throws IOException {
		if (!suffix.equals("png") && image.getColorModel().hasAlpha()) {
			BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = rgb.createGraphics();
			g.setColor(java.awt.Color.white);
			g.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
			g.drawImage(image, 0, 0, null);
			g.dispose();
			image = rgb;
		}
		if (!ImageIO.write(image, suffix, file))
			throw new IOException(file.getName());
	}
}
