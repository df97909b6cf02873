package com.t4l.swing;

import com.t4l.image.ImageUtilities;
import com.t4l.net.ExtendedURL;
import com.t4l.util.Strings;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A file or web resource shown as its name under a preview. The preview is read by updateIcon
 * (off the event thread, as it can be slow) and given back by checkIn; until then a blank icon
 * of the icon size holds its place.
 */
public class FileLabel extends JLabel {
	static BufferedImage defaultDirectoryImage;

	File file;
	ExtendedURL url;
	Dimension iconSize;
	boolean scaling = true;
	Image preview;

	/**
	 * @param strings names to show for files, keyed by file name (the name without its suffix
	 *            otherwise)
	 * @param center whether the name is centred under the preview
	 * @param useTextInset whether the label keeps a margin around its contents
	 */
	public FileLabel(File file, Strings strings, boolean center, int iconSize, boolean useTextInset) {
		this.file = file;
		String name = file.getName();
		String shown = strings == null ? null : strings.get(name);
		if (shown == null)
			shown = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
		init(shown, center, iconSize, useTextInset);
	}

	public FileLabel(ExtendedURL url, Strings strings, boolean center, int iconSize, boolean useTextInset) {
		this.url = url;
		init(url.getName(), center, iconSize, useTextInset);
	}

	void init(String text, boolean center, int size, boolean useTextInset) {
		setText(text);
		if (center) {
			setHorizontalAlignment(CENTER);
			setHorizontalTextPosition(CENTER);
			setVerticalTextPosition(BOTTOM);
		}
		if (useTextInset)
			setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		setIconSize(new Dimension(size, size));
	}

	/** A folder picture, from the look and feel. */
	public static BufferedImage getDefaultDirectoryImage() {
		if (defaultDirectoryImage == null) {
			Icon icon = UIManager.getIcon("FileView.directoryIcon");
			int w = icon == null ? 16 : icon.getIconWidth(), h = icon == null ? 16 : icon.getIconHeight();
			defaultDirectoryImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = defaultDirectoryImage.createGraphics();
			if (icon != null)
				icon.paintIcon(null, g, 0, 0);
			g.dispose();
		}
		return defaultDirectoryImage;
	}

	public File getFile() {
		return file;
	}

	public URL getURL() {
		return url == null ? null : url.getURL();
	}

	/** The size of the preview; a blank icon of that size is shown until the preview is read. */
	protected void setIconSize(Dimension d) {
		iconSize = d;
		if (preview == null)
			setIcon(new ImageIcon(new BufferedImage(Math.max(1, d.width), Math.max(1, d.height), BufferedImage.TYPE_INT_ARGB)));
	}

	/** Whether the preview is scaled to the icon size. */
	public void setScalingIcon(boolean b) {
		scaling = b;
	}

	/** Whether a preview smaller than the icon size is enlarged to it. */
	protected boolean useLargePreview() {
		return false;
	}

	/** Reads the preview of the file or resource. */
	public void updateIcon() {
		try {
			URL u = file != null ? file.toURI().toURL() : getURL();
			ImageIcon icon = u == null ? null : ImageUtilities.getIcon(u);
			if (icon == null)
				return;
			preview = icon.getImage();
			if (scaling)
				preview = ImageUtilities.createScaledImage(preview, iconSize.width, iconSize.height, true, useLargePreview());
			setIcon(new ImageIcon(preview));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Gives back the preview's memory; the blank icon shows again. */
	public void checkIn() {
		if (preview == null)
			return;
		ImageUtilities.checkinImage(preview);
		preview = null;
		setIconSize(iconSize);
	}
}
