package com.t4l.visual;

import com.t4l.io.MiscIO;
import com.t4l.raster.filters.ImageFilter;
import com.t4l.raster.filters.MultiFilter;
import com.t4l.xml.XMLTag;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.imageio.ImageIO;

/**
 * A picture on a page. It keeps the bytes of its file and their suffix (saved into the project
 * archive and published as they are) and draws the decoded picture, through its image filters
 * (the image mode) and inside its crop mask.
 */
public class VisualImage extends VisualMember {
	/** Pictures larger than this are scaled down to fit when they are imported; null: no limit. */
	public static Dimension MAX_DIMENSION;

	/** The transient value key under which the image mode editor keeps its filter. */
	static final String KEY_FILTER = "image mode filter";

	protected byte[] data;
	protected String suffix;
	protected BufferedImage image;
	protected ImageFilter[] filters;
	/** The crop mask in this image's own coordinates, or null. */
	protected Shape clip;
	private transient BufferedImage filtered;

	public VisualImage() {
	}

	public VisualImage(BufferedImage bi) {
		try {
			importData(toPNG(bi), "png");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** An image from a picture file, scaled to MAX_DIMENSION if it is larger. */
	public VisualImage(File file, Object unused) throws IOException {
		this(Files.readAllBytes(file.toPath()), MiscIO.getSuffix(file).toLowerCase());
		setName(file.getName());
	}

	/** An image from the bytes of a picture file with this suffix, scaled to MAX_DIMENSION if it is larger. */
	public VisualImage(byte[] data, String suffix) throws IOException {
		importData(data, suffix);
	}

	private void importData(byte[] data, String suffix) throws IOException {
		setData(data, suffix);
		Dimension max = MAX_DIMENSION;
		if (max != null && (image.getWidth() > max.width || image.getHeight() > max.height)) {
			double k = Math.min(max.width / (double) image.getWidth(), max.height / (double) image.getHeight());
			boolean jpg = suffix.equals("jpg") || suffix.equals("jpeg");
			BufferedImage bi = new BufferedImage(Math.max(1, (int) (image.getWidth() * k)), Math.max(1, (int) (image.getHeight() * k)),
					jpg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = bi.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			g.drawImage(image, 0, 0, bi.getWidth(), bi.getHeight(), null);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(bi, jpg ? "jpg" : "png", out);
			setData(out.toByteArray(), jpg ? suffix : "png");
		}
	}

	private void setData(byte[] data, String suffix) throws IOException {
		BufferedImage bi = ImageIO.read(new ByteArrayInputStream(data));
		if (bi == null) {
			throw new IOException("Unsupported image (" + suffix + ")");
		}
		this.data = data;
		this.suffix = suffix;
		image = bi;
		filtered = null;
		width = bi.getWidth();
		height = bi.getHeight();
	}

	/** The decoded picture, before filters. */
	public BufferedImage getImage() {
		return image;
	}

	public Shape getClip() {
		return clip;
	}

	/** Sets the crop mask (in this image's own coordinates); null removes it. */
	public void setClip(Shape clip) {
		this.clip = clip;
		changed("clip");
	}

	public void setImageFilter(ImageFilter[] filters) {
		this.filters = filters;
		filtered = null;
		changed("filter");
	}

	/** Drops the filtered picture, so it is made again when it is next painted. */
	public void setDirty(boolean b) {
		filtered = null;
		if (b) {
			changed("image");
		}
	}

	private BufferedImage getFilteredImage() {
		if (filters == null || filters.length == 0) {
			return image;
		}
		if (filtered == null) {
			BufferedImage bi = image;
			for (ImageFilter f : filters) {
				bi = f.filter(bi);
			}
			filtered = bi;
		}
		return filtered;
	}

	public void paint(Graphics2D g, boolean interactive) {
		if (image != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.transform(transform);
			if (clip != null) {
				g2.clip(clip);
			}
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.scale(width / image.getWidth(), height / image.getHeight());
			g2.drawImage(getFilteredImage(), 0, 0, null);
			g2.dispose();
		}
		super.paint(g, interactive);
	}

	public Object clone() {
		VisualImage m = (VisualImage) super.clone();
		m.clip = clip == null ? null : new Path2D.Float(clip);
		m.filters = filters == null ? null : filters.clone();
		return m;
	}

	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		tag.setAttribute("media", addMedia(media, "image." + suffix, data));
		if (clip != null) {
			tag.setAttribute("clip", toPath(clip));
		}
		if (filters != null && filters.length > 0 && filters[0] instanceof MultiFilter) {
			MultiFilter f = (MultiFilter) filters[0];
			XMLTag t = new XMLTag("filter");
			t.setAttribute("lightness", Float.toString(f.getLightness()));
			t.setAttribute("contrast", Float.toString(f.getContrast()));
			t.setAttribute("saturate", Float.toString(f.getSaturate()));
			t.setAttribute("hue", Float.toString(f.getHue()));
			t.setAttribute("sharpen", Float.toString(f.getSharpen()));
			tag.addTag(t);
		}
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		String entry = tag.getAttribute("media");
		try (InputStream in = ((URL) media.get(entry)).openStream()) {
			setData(in.readAllBytes(), MiscIO.getSuffix(entry).toLowerCase());
		} catch (Exception e) {
			throw new RuntimeException("Image not read: " + entry, e);
		}
		if (tag.getAttribute("clip") != null) {
			clip = VisualShape.parsePath(tag.getAttribute("clip"));
		}
		XMLTag t = tag.getTag("filter");
		if (t != null) {
			MultiFilter f = new MultiFilter();
			f.setLightness(Float.parseFloat(t.getAttribute("lightness")));
			f.setContrast(Float.parseFloat(t.getAttribute("contrast")));
			f.setSaturate(Float.parseFloat(t.getAttribute("saturate")));
			f.setHue(Float.parseFloat(t.getAttribute("hue")));
			f.setSharpen(Float.parseFloat(t.getAttribute("sharpen")));
			filters = new ImageFilter[] {f};
			setTransientValue(KEY_FILTER, f);
		}
	}

	/** A shape as the path commands VisualShape.parsePath reads. */
	static String toPath(Shape s) {
		StringBuilder b = new StringBuilder();
		float[] f = new float[6];
		for (PathIterator i = s.getPathIterator(null); !i.isDone(); i.next()) {
			int type = i.currentSegment(f);
			b.append("MLQCZ".charAt(type));
			for (int j = 0; j < (type == PathIterator.SEG_CLOSE ? 0 : type == PathIterator.SEG_CUBICTO ? 6 : type == PathIterator.SEG_QUADTO ? 4 : 2); j++) {
				b.append(' ').append(f[j]);
			}
			b.append(' ');
		}
		return b.toString().trim();
	}
}
