package com.t4l;

import com.t4l.io.CombinedFilenameFilter;
import com.t4l.io.SuffixFileFilter;
import com.t4l.util.Strings;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * The file types of the product family, its shared images and the framework's strings.
 * Suffixes are written without the dot, as MiscIO.getSuffix returns them.
 */
public class Tech4Learning {
	/** a WebBlender project */
	public static final String WEBBLENDER_FILE = "wbp";
	/** a WebBlender template (or theme) */
	public static final String WEBBLENDER_TEMPLATE = "wbt";
	/** a WebBlender Share project */
	public static final String WEBBLENDERSHARE_FILE = "wbs";

	static final String[] IMAGE_SUFFIXES = {"png", "jpg", "jpeg", "gif", "bmp", "tif", "tiff"};
	static final String[] GRAPHIC_SUFFIXES = {"svg"};
	static final String[] MOVIE_SUFFIXES = {"mov", "mp4", "m4v", "avi", "mpg", "mpeg"};
	static final String[] TEXT_SUFFIXES = {"txt", "rtf"};

	/** the icon of the application's frames */
	public static Image frameIconImage;

	/** the framework's strings */
	public static Strings strings = Strings.getStrings("com/t4l/Application");

	static boolean debugging = false;

	/** Project files and templates. */
	public static SuffixFileFilter getWBFileFilter() {
		return new SuffixFileFilter(new String[] {WEBBLENDER_FILE, WEBBLENDER_TEMPLATE}, strings.get("Tech4Learning.WBFiles"));
	}

	public static SuffixFileFilter getWBShareFileFilter() {
		return new SuffixFileFilter(new String[] {WEBBLENDERSHARE_FILE}, strings.get("Tech4Learning.WBShareFiles"));
	}

	/** The documents of the product family: files that are opened as projects, not as members. */
	public static FilenameFilter getFRVBDFileFilter() {
		return new SuffixFileFilter(new String[] {WEBBLENDER_FILE, WEBBLENDER_TEMPLATE, WEBBLENDERSHARE_FILE}, strings.get("Tech4Learning.ProjectFiles"));
	}

	/** Vector graphics. */
	public static FilenameFilter getGraphicFileFilter() {
		return new SuffixFileFilter(GRAPHIC_SUFFIXES, strings.get("Tech4Learning.GraphicFiles"));
	}

	/** Vector graphics and pictures. */
	public static SuffixFileFilter getGraphicImageFileFilter() {
		return new SuffixFileFilter(join(GRAPHIC_SUFFIXES, IMAGE_SUFFIXES), strings.get("Tech4Learning.ImageFiles"));
	}

	/** Vector graphics, pictures and movies. */
	public static FilenameFilter getGraphicImageMovieFileFilter() {
		return new CombinedFilenameFilter(getGraphicImageFileFilter(), new SuffixFileFilter(MOVIE_SUFFIXES),
				strings.get("Tech4Learning.ImageMovieFiles"));
	}

	public static FilenameFilter getTextFileFilter() {
		return new SuffixFileFilter(TEXT_SUFFIXES, strings.get("Tech4Learning.TextFiles"));
	}

	private static String[] join(String[] a, String[] b) {
		String[] s = new String[a.length + b.length];
		System.arraycopy(a, 0, s, 0, a.length);
		System.arraycopy(b, 0, s, a.length, b.length);
		return s;
	}

	/**
	 * @param path a classpath resource below com/t4l/, such as "wb/resources/x.png"
	 * @return the icon, or null if there is no such resource
	 */
	public static ImageIcon getIcon(String path) {
		URL url = Tech4Learning.class.getResource(path);
		if (url == null) {
			System.err.println("Tech4Learning: missing icon " + path);
			return null;
		}
		return new ImageIcon(url);
	}

	/**
	 * @param path a classpath resource below com/t4l/
	 * @return the image, or null if there is no such resource
	 */
	public static BufferedImage getImage(String path) {
		URL url = Tech4Learning.class.getResource(path);
		try {
			if (url != null)
				return ImageIO.read(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.err.println("Tech4Learning: missing image " + path);
		return null;
	}

	public static void setDebugging(boolean b) {
		debugging = b;
	}
}
