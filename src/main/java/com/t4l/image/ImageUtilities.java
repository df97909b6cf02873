package com.t4l.image;

import com.t4l.Utilities;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Image helpers. Blank images are handed out from a small pool: images given back with
 * checkinImage are cleared and reused by createBufferedImage(width, height).
 */
public class ImageUtilities {
	static final int POOL_SIZE = 8;
	static final Vector<BufferedImage> pool = new Vector<BufferedImage>();

	/**
	 * Prepares the image readers.
	 *
	 * @param scanForPlugins whether to look for extra ImageIO readers on the class path
	 */
	public static void initialize(boolean scanForPlugins) {
		ImageIO.setUseCache(false);
		if (scanForPlugins)
			ImageIO.scanForPlugins();
	}

	/** Whether a picture with this suffix (such as "png") can be read. */
	public static boolean supportsReadingFileType(String type) {
		return type != null && ImageIO.getImageReadersBySuffix(type).hasNext();
	}

	/**
	 * The icon at the address, or null for a null address. For a project, template or Share file
	 * (a ZIP), it is the preview stored inside: "large_preview.png" if there is one, else
	 * "preview.png" (null when it has neither).
	 */
	public static ImageIcon getIcon(URL url) {
		if (url == null)
			return null;
		if (!url.getPath().toLowerCase().matches(".*\\.wb[pts]"))
			return new ImageIcon(url);
		byte[] small = null;
		try (ZipInputStream zip = new ZipInputStream(url.openStream())) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				if (e.getName().equals("large_preview.png"))
					return new ImageIcon(zip.readAllBytes());
				if (e.getName().equals("preview.png"))
					small = zip.readAllBytes();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return small == null ? null : new ImageIcon(small);
	}

	/** The image as a BufferedImage (null stays null). */
	public static BufferedImage createBufferedImage(Image image) {
		return Utilities.makeBufferedImage(image);
	}

	/** A transparent ARGB image, from the pool if one of this size is there. */
	public static BufferedImage createBufferedImage(int width, int height) {
		synchronized (pool) {
			for (int i = 0; i < pool.size(); i++) {
				BufferedImage bi = pool.get(i);
				if (bi.getWidth() == width && bi.getHeight() == height) {
					pool.remove(i);
					Graphics2D g = bi.createGraphics();
					g.setComposite(java.awt.AlphaComposite.Clear);
					g.fillRect(0, 0, width, height);
					g.dispose();
					return bi;
				}
			}
		}
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	/** Gives an image back for reuse. The caller must not use it afterwards. */
	public static void checkinImage(Object image) {
		if (!(image instanceof BufferedImage) || ((BufferedImage) image).getType() != BufferedImage.TYPE_INT_ARGB)
			return;
		synchronized (pool) {
			if (pool.size() >= POOL_SIZE)
				pool.remove(0);
			pool.add((BufferedImage) image);
		}
	}

	/**
	 * Scales an Image or ImageIcon to fit in width x height.
	 *
	 * @param keepProportions whether to keep the width-to-height ratio
	 * @param enlarge whether a smaller image is made bigger
	 */
	public static BufferedImage createScaledImage(Object image, int width, int height, boolean keepProportions, boolean enlarge) {
		Image img = image instanceof ImageIcon ? ((ImageIcon) image).getImage() : (Image) image;
		if (image instanceof Icon && !(image instanceof ImageIcon)) {
			Icon icon = (Icon) image;
			BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = bi.createGraphics();
			icon.paintIcon(null, g, 0, 0);
			g.dispose();
			img = bi;
		}
		BufferedImage src = Utilities.makeBufferedImage(img);
		double sx = (double) width / src.getWidth(), sy = (double) height / src.getHeight();
		if (keepProportions)
			sx = sy = Math.min(sx, sy);
		if (!enlarge) {
			sx = Math.min(sx, 1);
			sy = Math.min(sy, 1);
		}
		int w = Math.max(1, (int) Math.round(src.getWidth() * sx)), h = Math.max(1, (int) Math.round(src.getHeight() * sy));
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.drawImage(src, 0, 0, w, h, null);
		g.dispose();
		return bi;
	}

	/** The formats images can be written in: PNG, JPEG, GIF and BMP. */
	public static ImageToolkit[] getEditableToolkits() {
		return new ImageToolkit[] {new ImageToolkit("PNG", "png"), new ImageToolkit("JPEG", "jpg"), new ImageToolkit("GIF", "gif"),
				new ImageToolkit("BMP", "bmp")};
	}
}
