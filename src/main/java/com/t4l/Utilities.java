package com.t4l;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class Utilities {
	/** Reads the image completely. Returns null for a null address or an unreadable image. */
	public static Image loadImage(URL url) {
		if (url == null)
			return null;
		try {
			return ImageIO.read(url);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The image itself if it is a BufferedImage, else a copy in one (null stays null). */
	public static BufferedImage makeBufferedImage(Image image) {
		if (image == null || image instanceof BufferedImage)
			return (BufferedImage) image;
		image = new ImageIcon(image).getImage(); // waits until loaded
		BufferedImage bi = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return bi;
	}
}
