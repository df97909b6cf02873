package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualShape;
import com.t4l.visual.action.ChangeObjectsAction;
import com.t4l.visual.swing.VisualCanvasPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * Handles on the nodes of the selected shape's path (squares) and on its curve control points
 * (circles). Dragging one reshapes the shape; clicking the outline elsewhere adds a node there when
 * adding points is enabled. Each edit is one undoable action.
 */
public class VisualShapeControls extends VisualComponentControls {
	/** Whether clicking a shape's outline adds a node (for every panel). */
	static boolean addingPointsEnabled = true;

	VisualShape shape;
	Shape before;
	/** The path being edited: each segment's type and coordinates. */
	Vector<int[]> types;
	Vector<double[]> coords;
	int dragSegment = -1, dragCoord;

	public VisualShapeControls(VisualCanvasPanel vcp, DocumentEditor d) {
		super(vcp, d);
	}

	public static void setAddingPointsEnabled(boolean b) {
		addingPointsEnabled = b;
	}

	/** The single movable shape selected, or null. */
	VisualShape getShape() {
		Object[] m = getMovableSelection(vcp);
		return vcp.getMode() == VisualCanvasPanel.NO_MODE && m.length == 1 && m[0] instanceof VisualShape ? (VisualShape) m[0] : null;
	}

	/** Reads a path (page coordinates) into types and coords. */
	void read(Shape s) {
		types = new Vector<int[]>();
		coords = new Vector<double[]>();
		double[] c = new double[6];
		for (PathIterator i = s.getPathIterator(null); !i.isDone(); i.next()) {
			types.add(new int[] {i.currentSegment(c)});
			coords.add(c.clone());
		}
	}

	Path2D build() {
		Path2D.Double p = new Path2D.Double();
		for (int i = 0; i < types.size(); i++) {
			double[] c = coords.get(i);
			switch (types.get(i)[0]) {
			case PathIterator.SEG_MOVETO: p.moveTo(c[0], c[1]); break;
			case PathIterator.SEG_LINETO: p.lineTo(c[0], c[1]); break;
			case PathIterator.SEG_QUADTO: p.quadTo(c[0], c[1], c[2], c[3]); break;
			case PathIterator.SEG_CUBICTO: p.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]); break;
			default: p.closePath();
			}
		}
		return p;
	}

	static int points(int type) {
		return type == PathIterator.SEG_CUBICTO ? 3 : type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CLOSE ? 0 : 1;
	}

	/** The handle at a screen point as {segment, point}, or null. */
	int[] getNodeAt(Point p) {
		for (int i = types.size() - 1; i >= 0; i--) {
			double[] c = coords.get(i);
			for (int j = 0; j < points(types.get(i)[0]); j++) {
				if (hits(toScreen(new Point2D.Double(c[2 * j], c[2 * j + 1])), p)) {
					return new int[] {i, j};
				}
			}
		}
		return null;
	}

	public void paint(Graphics2D g) {
		VisualShape s = dragSegment >= 0 ? shape : getShape();
		if (s == null) {
			return;
		}
		if (dragSegment < 0) {
			read(s.getShape());
		} else {
			g.setColor(Color.black);
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {4, 4}, 0));
			g.draw(vcp.getAbstractTransform().createTransformedShape(build()));
		}
		g.setStroke(new BasicStroke(1));
		double[] last = null;
		for (int i = 0; i < types.size(); i++) {
			double[] c = coords.get(i);
			int n = points(types.get(i)[0]);
			for (int j = 0; j < n; j++) {
				Point2D p = toScreen(new Point2D.Double(c[2 * j], c[2 * j + 1]));
				if (j < n - 1) {
					Point2D a = j == 0 && last != null ? toScreen(new Point2D.Double(last[0], last[1])) : toScreen(new Point2D.Double(c[2 * n - 2], c[2 * n - 1]));
					g.setColor(Color.gray);
					g.drawLine((int) a.getX(), (int) a.getY(), (int) p.getX(), (int) p.getY());
				}
				paintHandle(g, p, j < n - 1, j < n - 1 ? Color.yellow : Color.white);
			}
			if (n > 0) {
				last = new double[] {c[2 * n - 2], c[2 * n - 1]};
			}
		}
	}

	public Cursor getCursor(Point p) {
		if (getShape() == null) {
			return null;
		}
		read(getShape().getShape());
		return getNodeAt(p) != null ? Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) : null;
	}

	public boolean mousePressed(MouseEvent e) {
		shape = getShape();
		if (shape == null) {
			return false;
		}
		before = shape.getShape();
		read(before);
		int[] n = getNodeAt(e.getPoint());
		if (n != null) {
			dragSegment = n[0];
			dragCoord = n[1];
			return true;
		}
		if (addingPointsEnabled && split(vcp.transformToAbstract(e.getPoint()), 5 / vcp.getMagnification())) {
			perform(build());
			return true;
		}
		return false;
	}

	public void mouseDragged(MouseEvent e) {
		if (dragSegment >= 0) {
			Point2D p = vcp.transformToAbstract(e.getPoint());
			coords.get(dragSegment)[2 * dragCoord] = p.getX();
			coords.get(dragSegment)[2 * dragCoord + 1] = p.getY();
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (dragSegment >= 0) {
			dragSegment = -1;
			perform(build());
		}
		shape = null;
		vcp.repaint();
	}

	/** Sets the shape's outline as one undoable action. */
	void perform(final Shape after) {
		final VisualShape s = shape;
		final Shape old = before;
		try {
			documentEditor.getActionManager().perform(new ChangeObjectsAction(documentEditor, new Object[] {s}, () -> s.setShape(after), () -> s.setShape(old)));
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	/** Adds a node where the outline passes within d of p (page units); false if it doesn't. */
	boolean split(Point2D p, double d) {
		double best = d, bestT = 0;
		int bestSeg = -1;
		double[] start = null, first = null;
		for (int i = 0; i < types.size(); i++) {
			int type = types.get(i)[0];
			double[] c = coords.get(i);
			if (type == PathIterator.SEG_MOVETO) {
				start = first = c;
				continue;
			}
			for (int k = 0; k <= 50 && start != null; k++) {
				double[] q = at(start, type == PathIterator.SEG_CLOSE ? first : c, type, k / 50.0);
				double dist = p.distance(q[0], q[1]);
				if (dist < best) {
					best = dist;
					bestT = k / 50.0;
					bestSeg = i;
				}
			}
			start = type == PathIterator.SEG_CLOSE ? first : new double[] {c[2 * points(type) - 2], c[2 * points(type) - 1]};
		}
		if (bestSeg < 0 || bestT <= 0 || bestT >= 1) {
			return false;
		}
		int type = types.get(bestSeg)[0];
		double[] c = coords.get(bestSeg), s = null;
		for (int i = bestSeg - 1; i >= 0 && s == null; i--) {
			int t = types.get(i)[0];
			if (t != PathIterator.SEG_CLOSE) {
				s = new double[] {coords.get(i)[2 * points(t) - 2], coords.get(i)[2 * points(t) - 1]};
			}
		}
		double[][] a = split(s, type, c, bestT);
		if (type == PathIterator.SEG_CLOSE) {
			types.add(bestSeg, new int[] {PathIterator.SEG_LINETO});
			coords.add(bestSeg, at(s, first(bestSeg), PathIterator.SEG_LINETO, bestT));
		} else {
			types.add(bestSeg, new int[] {type});
			coords.add(bestSeg, a[0]);
			coords.set(bestSeg + 1, a[1]);
		}
		return true;
	}

	/** The moveTo point of the subpath holding a segment. */
	double[] first(int segment) {
		for (int i = segment; i >= 0; i--) {
			if (types.get(i)[0] == PathIterator.SEG_MOVETO) {
				return coords.get(i);
			}
		}
		return coords.get(0);
	}

	/** The point at t of a segment from s (c: its coordinates, or the end point of a close). */
	static double[] at(double[] s, double[] c, int type, double t) {
		double[][] a = split(s, type, c, t);
		int n = points(type == PathIterator.SEG_CLOSE ? PathIterator.SEG_LINETO : type);
		return new double[] {a[0][2 * n - 2], a[0][2 * n - 1]};
	}

	/** Splits a segment from s at t (de Casteljau): the coordinates of the two halves. */
	static double[][] split(double[] s, int type, double[] c, double t) {
		int n = points(type == PathIterator.SEG_CLOSE ? PathIterator.SEG_LINETO : type);
		double[][] p = new double[n + 1][];
		p[0] = new double[] {s[0], s[1]};
		for (int i = 0; i < n; i++) {
			p[i + 1] = new double[] {c[2 * i], c[2 * i + 1]};
		}
		double[] first = new double[6], second = new double[6];
		for (int level = 0; level <= n; level++) {
			first[2 * level] = p[0][0];
			first[2 * level + 1] = p[0][1];
			second[2 * (n - level)] = p[n - level][0];
			second[2 * (n - level) + 1] = p[n - level][1];
			for (int i = 0; i < n - level; i++) {
				p[i] = new double[] {p[i][0] + t * (p[i + 1][0] - p[i][0]), p[i][1] + t * (p[i + 1][1] - p[i][1])};
			}
		}
		// first holds the points of the first half from s; the last of them is the split point.
		double[] a = new double[6], b = new double[6];
		System.arraycopy(first, 2, a, 0, 2 * n);
		System.arraycopy(second, 2, b, 0, 2 * n);
		return new double[][] {a, b};
	}
}
