package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.ChangeObjectsAction;
import com.t4l.visual.swing.VisualCanvasPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Handles that resize and rotate the selected members: eight around the bounds of the selection
 * (corners scale both ways, shift keeps the proportions) and a round one above them that turns
 * the selection about its centre (shift: by steps of 15 degrees). While a handle is dragged the
 * new outlines are drawn; the release changes the members as one undoable action.
 */
public class VisualTransformControls extends VisualComponentControls {
	/** Handle order: the corners and sides clockwise from the top left, then the rotate handle. */
	static final double[][] HANDLES = {{0, 0}, {.5, 0}, {1, 0}, {1, .5}, {1, 1}, {.5, 1}, {0, 1}, {0, .5}};
	static final int ROTATE = 8, ROTATE_DISTANCE = 20;
	static final int[] CURSORS = {Cursor.NW_RESIZE_CURSOR, Cursor.N_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR, Cursor.E_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR,
			Cursor.S_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.W_RESIZE_CURSOR};

	boolean flippingSupported = true;
	int handle = -1;
	VisualMember[] members;
	Rectangle2D startBounds;
	Point2D start;
	/** The change shown while a handle is dragged, in page units. */
	AffineTransform transform;

	public VisualTransformControls(VisualCanvasPanel vcp, DocumentEditor d) {
		super(vcp, d);
	}

	/** Whether dragging a handle across the opposite side flips the member. */
	public void setFlippingSupported(boolean b) {
		flippingSupported = b;
	}

	/** Turns the selection over left to right about its centre; false if it can't. */
	public boolean flipHorizontal() {
		return flip(-1, 1);
	}

	public boolean flipVertical() {
		return flip(1, -1);
	}

	boolean flip(int sx, int sy) {
		VisualMember[] m = getMovableSelection(vcp);
		if (!flippingSupported || !isActive() || m.length == 0) {
			return false;
		}
		Rectangle2D r = getBounds(m);
		perform(m, scale(sx, sy, r.getCenterX(), r.getCenterY()));
		return true;
	}

	static AffineTransform scale(double sx, double sy, double x, double y) {
		AffineTransform t = AffineTransform.getTranslateInstance(x, y);
		t.scale(sx, sy);
		t.translate(-x, -y);
		return t;
	}

	/** Whether the members may turn: text and tables are never turned. */
	static boolean canRotate(VisualMember[] m) {
		for (VisualMember a : m) {
			if (a instanceof VisualTextBox || a instanceof VisualScrollPane || a instanceof VisualTable) {
				return false;
			}
		}
		return true;
	}

	/** The handles' screen points for the movable selection, or null when there is none. */
	Point2D[] getHandles() {
		if (vcp.getMode() != VisualCanvasPanel.NO_MODE || vcp.isEditingText()) {
			return null;
		}
		VisualMember[] m = getMovableSelection(vcp);
		Rectangle2D r = getBounds(m);
		if (r == null) {
			return null;
		}
		Point2D[] p = new Point2D[9];
		for (int i = 0; i < 8; i++) {
			p[i] = toScreen(new Point2D.Double(r.getX() + HANDLES[i][0] * r.getWidth(), r.getY() + HANDLES[i][1] * r.getHeight()));
		}
		if (canRotate(m)) {
			p[ROTATE] = new Point2D.Double(p[1].getX(), p[1].getY() - ROTATE_DISTANCE);
		}
		return p;
	}

	int getHandleAt(Point p) {
		Point2D[] h = getHandles();
		for (int i = ROTATE; h != null && i >= 0; i--) {
			if (hits(h[i], p)) {
				return i;
			}
		}
		return -1;
	}

	public void paint(Graphics2D g) {
		if (handle >= 0 && transform != null) {
			g.setColor(Color.black);
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {4, 4}, 0));
			AffineTransform t = vcp.getAbstractTransform();
			t.concatenate(transform);
			for (VisualMember m : members) {
				g.draw(t.createTransformedShape(m.getBounds()));
			}
			return;
		}
		Point2D[] h = getHandles();
		if (h == null) {
			return;
		}
		g.setStroke(new BasicStroke(1));
		if (h[ROTATE] != null) {
			g.setColor(Color.black);
			g.drawLine((int) h[1].getX(), (int) h[1].getY(), (int) h[ROTATE].getX(), (int) h[ROTATE].getY());
			paintHandle(g, h[ROTATE], true, Color.green);
		}
		for (int i = 0; i < 8; i++) {
			paintHandle(g, h[i], false, Color.white);
		}
	}

	public Cursor getCursor(Point p) {
		int i = getHandleAt(p);
		return i < 0 ? null : Cursor.getPredefinedCursor(i == ROTATE ? Cursor.HAND_CURSOR : CURSORS[i]);
	}

	public boolean mousePressed(MouseEvent e) {
		handle = getHandleAt(e.getPoint());
		if (handle < 0) {
			return false;
		}
		members = getMovableSelection(vcp);
		startBounds = getBounds(members);
		start = vcp.transformToAbstract(e.getPoint());
		transform = null;
		return true;
	}

	public void mouseDragged(MouseEvent e) {
		Point2D p = vcp.transformToAbstract(e.getPoint());
		Rectangle2D r = startBounds;
		if (handle == ROTATE) {
			double a = Math.atan2(p.getY() - r.getCenterY(), p.getX() - r.getCenterX()) - Math.atan2(start.getY() - r.getCenterY(), start.getX() - r.getCenterX());
			if (e.isShiftDown()) {
				a = Math.toRadians(15) * Math.round(Math.toDegrees(a) / 15);
			}
			transform = AffineTransform.getRotateInstance(a, r.getCenterX(), r.getCenterY());
			return;
		}
		double ax = r.getX() + (1 - HANDLES[handle][0]) * r.getWidth(), ay = r.getY() + (1 - HANDLES[handle][1]) * r.getHeight();
		double sx = HANDLES[handle][0] == .5 ? 1 : (p.getX() - ax) / (start.getX() - ax);
		double sy = HANDLES[handle][1] == .5 ? 1 : (p.getY() - ay) / (start.getY() - ay);
		if (e.isShiftDown() && handle % 2 == 0) {
			double s = Math.max(Math.abs(sx), Math.abs(sy));
			sx = Math.copySign(s, sx);
			sy = Math.copySign(s, sy);
		}
		transform = scale(limit(sx, r.getWidth()), limit(sy, r.getHeight()), ax, ay);
	}

	/** Keeps a scale from reaching zero, and from flipping when flipping is not supported. */
	double limit(double s, double size) {
		double min = 1 / Math.max(1, size);
		return !flippingSupported ? Math.max(s, min) : Math.abs(s) < min ? Math.copySign(min, s) : s;
	}

	public void mouseReleased(MouseEvent e) {
		if (transform != null && !transform.isIdentity()) {
			perform(members, transform);
		}
		handle = -1;
		transform = null;
		members = null;
		vcp.repaint();
	}

	/** Transforms the members as one undoable action. */
	void perform(VisualMember[] m, AffineTransform t) {
		try {
			documentEditor.getActionManager().perform(new ChangeObjectsAction(documentEditor, m, t));
		} catch (Exception x) {
			x.printStackTrace();
		}
	}
}
