package com.t4l.tree;

import com.t4l.net.URLResource;
import com.t4l.xml.XMLTag;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.TexturePaint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Something the user can select: it has an ID that is unique in this process, a name, and two
 * key/value tables. Values belong to the document (they are saved with it); transient values only
 * live in memory (caches, flags such as "themed project"). A null value removes the key.
 */
public class SelectableObject {
	private static final AtomicLong nextID = new AtomicLong(1);

	/** The name every new object starts with; callers compare against it to spot unnamed objects. */
	private static final String DEFAULT_NAME = "Untitled";

	long id = nextID.getAndIncrement();
	String name = DEFAULT_NAME;
	protected Hashtable<String, Object> values = new Hashtable<>();
	protected Hashtable<String, Object> transientValues = new Hashtable<>();

	public static String getDefaultName() {
		return DEFAULT_NAME;
	}

	/**
	 * Reads the "key" child tags of a saved object (its name under "name", then its values) into
	 * <code>dest</code>. Values that refer to another object of the document are read as a
	 * {@link Reference} to its saved ID.
	 * @param media maps the media entry names of the file to URLs.
	 */
	public static void loadKeys(XMLTag tag, Hashtable media, Hashtable dest) {
		for (int i = 0; i < tag.getTagCount(); i++) {
			XMLTag t = tag.getTag(i);
			if (t.getName().equals("key") && t.getAttribute("name") != null) {
				Object v = readValue(t, media);
				if (v != null) dest.put(t.getAttribute("name"), v);
			}
		}
	}

	/** Writes the ID (attribute "id"), the name and the values (as "key" child tags). */
	protected void writeKeys(XMLTag tag, Hashtable<String, byte[]> media) {
		tag.setAttribute("id", Long.toString(id));
		if (name != null) tag.addTag(valueTag("key", name, media)).setAttribute("name", "name");
		for (Map.Entry<String, Object> e : values.entrySet()) {
			XMLTag t = valueTag("key", e.getValue(), media);
			if (t != null) tag.addTag(t).setAttribute("name", e.getKey());
		}
	}

	/** Reads what writeKeys wrote; the saved ID is kept as the transient value "xml.id". */
	protected void readKeys(XMLTag tag, Hashtable media) {
		Hashtable<String, Object> t = new Hashtable<>();
		loadKeys(tag, media, t);
		Object n = t.remove("name");
		if (n != null) name = n.toString();
		values.putAll(t);
		if (tag.getAttribute("id") != null) transientValues.put("xml.id", Long.valueOf(tag.getAttribute("id")));
	}

	/** A value that refers to the object saved under an ID, until the whole document is read. */
	public static class Reference {
		public final long id;

		public Reference(long id) {
			this.id = id;
		}
	}

	/**
	 * Makes a tag holding a value: its "type" attribute names the kind and its text (or child
	 * tags) the value. Images go into <code>media</code>. Returns null for a value of a kind that
	 * can't be saved (it is left out). Besides the kinds below, an object with a public
	 * <code>toXML(Hashtable)</code> method and a public constructor taking (XMLTag, Hashtable) is
	 * saved through them.
	 */
	public static XMLTag valueTag(String tagName, Object v, Hashtable<String, byte[]> media) {
		XMLTag t = new XMLTag(tagName);
		String type, text;
		if (v == null) return null;
		if (v instanceof String) { type = "string"; text = (String) v; }
		else if (v instanceof Boolean) { type = "boolean"; text = v.toString(); }
		else if (v instanceof Integer) { type = "int"; text = v.toString(); }
		else if (v instanceof Long) { type = "long"; text = v.toString(); }
		else if (v instanceof Float) { type = "float"; text = v.toString(); }
		else if (v instanceof Double) { type = "double"; text = v.toString(); }
		else if (v instanceof Color) { type = "color"; text = Integer.toHexString(((Color) v).getRGB()); }
		else if (v instanceof URL) { type = "url"; text = v.toString(); }
		else if (v instanceof URLResource) { type = "urlresource"; text = ((URLResource) v).getURL().toString(); }
		else if (v instanceof File) { type = "file"; text = ((File) v).getPath(); }
		else if (v instanceof Font) {
			Font f = (Font) v;
			type = "font";
			text = f.getName() + "," + f.getStyle() + "," + f.getSize2D();
		} else if (v instanceof Rectangle2D) {
			Rectangle2D r = (Rectangle2D) v;
			type = "rectangle";
			text = r.getX() + " " + r.getY() + " " + r.getWidth() + " " + r.getHeight();
		} else if (v instanceof SelectableObject) { type = "object"; text = Long.toString(((SelectableObject) v).getID()); }
		else if (v instanceof GradientPaint) {
			GradientPaint g = (GradientPaint) v;
			type = "gradient";
			text = g.getPoint1().getX() + " " + g.getPoint1().getY() + " " + Integer.toHexString(g.getColor1().getRGB()) + " "
			    + g.getPoint2().getX() + " " + g.getPoint2().getY() + " " + Integer.toHexString(g.getColor2().getRGB()) + " " + g.isCyclic();
		} else if (v instanceof MultipleGradientPaint) {
			MultipleGradientPaint g = (MultipleGradientPaint) v;
			StringBuilder b = new StringBuilder(g.getCycleMethod().name());
			if (g instanceof LinearGradientPaint) {
				LinearGradientPaint l = (LinearGradientPaint) g;
				type = "linear";
				b.append(" " + l.getStartPoint().getX() + " " + l.getStartPoint().getY() + " " + l.getEndPoint().getX() + " " + l.getEndPoint().getY());
			} else {
				RadialGradientPaint r = (RadialGradientPaint) g;
				type = "radial";
				b.append(" " + r.getCenterPoint().getX() + " " + r.getCenterPoint().getY() + " " + r.getRadius());
			}
			for (int i = 0; i < g.getFractions().length; i++)
				b.append(" " + g.getFractions()[i] + " " + Integer.toHexString(g.getColors()[i].getRGB()));
			text = b.toString();
		} else if (v instanceof TexturePaint) {
			TexturePaint p = (TexturePaint) v;
			Rectangle2D r = p.getAnchorRect();
			type = "texture";
			text = r.getX() + " " + r.getY() + " " + r.getWidth() + " " + r.getHeight();
			t.setAttribute("media", addMedia(media, "texture.png", toPNG(p.getImage())));
		} else {
			try {
				XMLTag c = (XMLTag) v.getClass().getMethod("toXML", Hashtable.class).invoke(v, media);
				t.setAttribute("class", v.getClass().getName());
				t.addTag(c);
				type = "xml";
				text = null;
			} catch (ReflectiveOperationException e) {
				System.err.println("Not saved: a value of " + v.getClass());
				return null;
			}
		}
		t.setAttribute("type", type);
		t.setValue(text);
		return t;
	}

	/** Reads a tag written by valueTag; null when it can't be read. */
	public static Object readValue(XMLTag t, Hashtable media) {
		String type = t.getAttribute("type"), s = t.getValue() == null ? "" : t.getValue();
		String[] p = s.trim().split(" ");
		try {
			switch (type == null ? "string" : type) {
			case "string": return s;
			case "boolean": return Boolean.valueOf(s);
			case "int": return Integer.valueOf(s);
			case "long": return Long.valueOf(s);
			case "float": return Float.valueOf(s);
			case "double": return Double.valueOf(s);
			case "color": return color(s);
			case "url": return new URL(s);
			case "urlresource": return new URLResource(new URL(s));
			case "file": return new File(s);
			case "font": {
				String[] f = s.split(",");
				return new Font(f[0], Integer.parseInt(f[1]), 1).deriveFont(Float.parseFloat(f[2]));
			}
			case "rectangle": return new Rectangle2D.Double(d(p[0]), d(p[1]), d(p[2]), d(p[3]));
			case "object": return new Reference(Long.parseLong(s));
			case "gradient":
				return new GradientPaint((float) d(p[0]), (float) d(p[1]), color(p[2]), (float) d(p[3]), (float) d(p[4]), color(p[5]), Boolean.parseBoolean(p[6]));
			case "linear":
			case "radial": {
				int n = type.equals("linear") ? 5 : 4, stops = (p.length - n) / 2;
				float[] f = new float[stops];
				Color[] c = new Color[stops];
				for (int i = 0; i < stops; i++) {
					f[i] = Float.parseFloat(p[n + 2 * i]);
					c[i] = color(p[n + 2 * i + 1]);
				}
				MultipleGradientPaint.CycleMethod m = MultipleGradientPaint.CycleMethod.valueOf(p[0]);
				if (n == 5) return new LinearGradientPaint(new Point2D.Double(d(p[1]), d(p[2])), new Point2D.Double(d(p[3]), d(p[4])), f, c, m);
				return new RadialGradientPaint(new Point2D.Double(d(p[1]), d(p[2])), (float) d(p[3]), f, c, m);
			}
			case "texture": {
				BufferedImage img = ImageIO.read((URL) media.get(t.getAttribute("media")));
				return new TexturePaint(img, new Rectangle2D.Double(d(p[0]), d(p[1]), d(p[2]), d(p[3])));
			}
			case "xml":
				return Class.forName(t.getAttribute("class")).getConstructor(XMLTag.class, Hashtable.class).newInstance(t.getTag(0), media);
			}
		} catch (Exception e) {
			System.err.println("Not read: " + t + " " + e);
		}
		return null;
	}

	private static double d(String s) {
		return Double.parseDouble(s);
	}

	private static Color color(String s) {
		return new Color((int) Long.parseLong(s, 16), true);
	}

	/**
	 * Puts media bytes into the table under a new entry name made from <code>name</code> (the
	 * same bytes already there keep their entry) and returns the entry name.
	 */
	public static String addMedia(Hashtable<String, byte[]> media, String name, byte[] data) {
		for (Map.Entry<String, byte[]> e : media.entrySet())
			if (Arrays.equals(e.getValue(), data)) return e.getKey();
		int dot = name.lastIndexOf('.');
		String base = dot < 0 ? name : name.substring(0, dot), ext = dot < 0 ? "" : name.substring(dot);
		String entry = "media/" + name;
		for (int i = 2; media.containsKey(entry); i++)
			entry = "media/" + base + i + ext;
		media.put(entry, data);
		return entry;
	}

	/** The image as PNG bytes. */
	public static byte[] toPNG(java.awt.image.RenderedImage img) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	/** Gives this object a fresh unique ID (used by clones). */
	protected void renewID() {
		id = nextID.getAndIncrement();
	}

	public long getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		changed("name");
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	public void setValue(String key, Object value) {
		setValue(key, value, true);
	}

	/** @param broadcast whether listeners hear of the change. */
	public void setValue(String key, Object value, boolean broadcast) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
		if (broadcast) {
			changed(key);
		}
	}

	public Object getTransientValue(String key) {
		return transientValues.get(key);
	}

	public void setTransientValue(String key, Object value) {
		if (value == null) {
			transientValues.remove(key);
		} else {
			transientValues.put(key, value);
		}
	}

	/** A copy of the transient values. */
	public Map getTransientValues() {
		return new Hashtable<>(transientValues);
	}

	/** Called after a named property or value changed. */
	protected void changed(String key) {
	}
}
