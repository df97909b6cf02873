package com.t4l.visual;

import com.t4l.awt.Fillable;
import com.t4l.xml.XMLTag;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A vector shape with a fill and an outline. The outline keeps its width however the shape is
 * scaled, because the path is transformed to page coordinates before it is drawn.
 */
public class VisualShape extends VisualMember implements Fillable {
	protected Path2D.Float shape;
	protected Paint fill = new Color(0x33, 0x66, 0xcc);
	protected boolean fillActive = true, strokeActive = true;
	protected Paint strokePaint = Color.black;
	protected float strokeWidth = 1;

	/** An empty shape, to be read from XML. */
	public VisualShape() {
		shape = new Path2D.Float();
	}

	/** A shape given in page coordinates. */
	public VisualShape(Shape s) {
		Rectangle2D r = s.getBounds2D();
		shape = new Path2D.Float(s, AffineTransform.getTranslateInstance(-r.getX(), -r.getY()));
		width = (float) r.getWidth();
		height = (float) r.getHeight();
		transform.translate(r.getX(), r.getY());
	}

	public void paint(Graphics2D g, boolean interactive) {
		Shape s = transform.createTransformedShape(shape);
		if (fillActive && fill != null) {
			g.setPaint(fill);
			g.fill(s);
		}
		if (strokeActive && strokePaint != null && strokeWidth > 0) {
			g.setPaint(strokePaint);
			g.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.draw(s);
		}
		super.paint(g, interactive);
	}

	public Paint getFill() {
		return fill;
	}

	public void setFill(Paint fill) {
		this.fill = fill;
		changed("fill");
	}

	public boolean isFillActive() {
		return fillActive;
	}

	public void setFillActive(boolean b) {
		fillActive = b;
		changed("fill");
	}

	public void setStrokeActive(boolean b) {
		strokeActive = b;
		changed("stroke");
	}

	public boolean isStrokeActive() {
		return strokeActive;
	}

	public Paint getStrokePaint() {
		return strokePaint;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokePaint(Paint p) {
		strokePaint = p;
		changed("stroke");
	}

	public void setStrokeWidth(float w) {
		strokeWidth = w;
		changed("stroke");
	}

	/** The outline in page coordinates (for the node handles). */
	public Shape getShape() {
		return transform.createTransformedShape(shape);
	}

	/** Sets the outline in page coordinates, keeping this shape's turn and scale. */
	public void setShape(Shape s) {
		try {
			Shape own = transform.createInverse().createTransformedShape(s);
			Rectangle2D r = own.getBounds2D();
			shape = new Path2D.Float(own, AffineTransform.getTranslateInstance(-r.getX(), -r.getY()));
			transform.translate(r.getX(), r.getY());
			width = (float) r.getWidth();
			height = (float) r.getHeight();
			changed("shape");
		} catch (java.awt.geom.NoninvertibleTransformException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Adds the path (see parsePath), fill and stroke. */
	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		StringBuilder b = new StringBuilder();
		float[] c = new float[6];
		for (PathIterator i = shape.getPathIterator(null); !i.isDone(); i.next()) {
			int type = i.currentSegment(c), n = type == PathIterator.SEG_CUBICTO ? 6 : type == PathIterator.SEG_QUADTO ? 4 : type == PathIterator.SEG_CLOSE ? 0 : 2;
			b.append("MLQCZ".charAt(type));
			for (int j = 0; j < n; j++) {
				b.append(j == 0 ? "" : " ").append(c[j]);
			}
		}
		tag.setAttribute("path", b.toString());
		tag.setAttribute("fillActive", Boolean.toString(fillActive));
		tag.setAttribute("strokeActive", Boolean.toString(strokeActive));
		tag.setAttribute("strokeWidth", Float.toString(strokeWidth));
		if (fill != null) tag.addTag(valueTag("fill", fill, media));
		if (strokePaint != null) tag.addTag(valueTag("stroke", strokePaint, media));
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		shape = parsePath(tag.getAttribute("path"));
		fillActive = Boolean.parseBoolean(tag.getAttribute("fillActive"));
		strokeActive = Boolean.parseBoolean(tag.getAttribute("strokeActive"));
		strokeWidth = Float.parseFloat(tag.getAttribute("strokeWidth"));
		fill = tag.getTag("fill") == null ? null : (Paint) readValue(tag.getTag("fill"), media);
		strokePaint = tag.getTag("stroke") == null ? null : (Paint) readValue(tag.getTag("stroke"), media);
	}

	public Object clone() {
		VisualShape s = (VisualShape) super.clone();
		s.shape = new Path2D.Float(shape);
		return s;
	}

	/**
	 * Reads a snippet: an XML document whose root holds one element per member, so far
	 * <code>&lt;shape name="" path="" fill="" stroke="" stroke-width=""/&gt;</code>. The path uses
	 * the absolute SVG commands M, L, Q, C and Z with numbers separated by spaces or commas; fill
	 * and stroke are #RRGGBB colours or "none".
	 */
	static VisualMember[] readSnippet(InputStream in) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		List<VisualMember> list = new ArrayList<>();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals("shape")) {
				Element e = (Element) n;
				VisualShape s = new VisualShape(parsePath(e.getAttribute("path")));
				if (e.hasAttribute("name")) {
					s.setName(e.getAttribute("name"));
				}
				s.fill = parseColor(e.getAttribute("fill"), s.fill);
				s.fillActive = s.fill != null;
				s.strokePaint = parseColor(e.getAttribute("stroke"), s.strokePaint);
				s.strokeActive = s.strokePaint != null;
				if (e.hasAttribute("stroke-width")) {
					s.strokeWidth = Float.parseFloat(e.getAttribute("stroke-width"));
				}
				list.add(s);
			}
		}
		return list.toArray(new VisualMember[0]);
	}

	static Color parseColor(String s, Paint otherwise) {
		if (s.isEmpty()) {
			return (Color) otherwise;
		}
		return s.equals("none") ? null : Color.decode(s);
	}

	/** Parses the absolute SVG path commands M, L, Q, C and Z. */
	public static Path2D.Float parsePath(String d) {
		Path2D.Float p = new Path2D.Float();
		String[] t = d.trim().replaceAll("([MLQCZ])", " $1 ").trim().split("[\\s,]+");
		char cmd = 'M';
		for (int i = 0; i < t.length;) {
			if (Character.isLetter(t[i].charAt(0))) {
				cmd = t[i++].charAt(0);
				if (cmd == 'Z') {
					p.closePath();
					continue;
				}
			}
			float[] f = new float[cmd == 'C' ? 6 : cmd == 'Q' ? 4 : 2];
			for (int j = 0; j < f.length; j++) {
				f[j] = Float.parseFloat(t[i++]);
			}
			switch (cmd) {
			case 'M': p.moveTo(f[0], f[1]); cmd = 'L'; break;
			case 'L': p.lineTo(f[0], f[1]); break;
			case 'Q': p.quadTo(f[0], f[1], f[2], f[3]); break;
			case 'C': p.curveTo(f[0], f[1], f[2], f[3], f[4], f[5]); break;
			default: throw new IllegalArgumentException(d);
			}
		}
		return p;
	}
}
