/*
 * Lets the user drag either end of a gradient fill on the lead selection. A press picks the target
 * and the end, drags move a page-coordinate copy of the ends, and the release builds a new
 * gradient and performs it as one undoable fill action. While a drag is on, painting uses the
 * state saved at the press rather than the live selection.
 */
package com.t4l.visual.controls;

import com.t4l.awt.Fillable;
import com.t4l.awt.action.SetFillAction;
import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.swing.VisualCanvasPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Handles on the two ends of the lead selection's gradient fill: dragging one moves that end of
 * the gradient, as one undoable action when released.
 */
public class VisualPaintControls extends VisualComponentControls {
	/**
	 * Saved at the press and used until the release.
	 */
	Fillable target;
	/**
	 * Working copy of the gradient ends in page coordinates, edited by the drag.
	 */
	Point2D[] ends;
	/**
	 * Index of the end being dragged (0 or 1), or -1 when no drag is on.
	 */
	int dragged = -1;

	public VisualPaintControls(VisualCanvasPanel vcp, DocumentEditor d) {
		super(vcp, d);
	}

	/** The lead selection when it is an unlocked fillable on the page shown with an active gradient fill. */
	Fillable getTarget() {
		Object o = vcp.getSelectionModel() == null ? null : vcp.getSelectionModel().getLeadingSelection();
		// Targets are refused while the panel is in another mode, off the page shown, or locked
		// directly or through an ancestor.
		if (vcp.getMode() != VisualCanvasPanel.NO_MODE || !(o instanceof Fillable) || !(o instanceof VisualComponent)
				|| ((VisualComponent) o).getCanvas() != vcp.getCanvas() || (o instanceof VisualMember && !isMovable((VisualMember) o))
				|| ((VisualComponent) o).isLocked()) {
			return null;
		}
		Fillable f = (Fillable) o;
		return f.isFillActive() && f.getFill() instanceof GradientPaint ? f : null;
	}

	Point2D[] getEnds(Fillable f) {
		GradientPaint p = (GradientPaint) f.getFill();
		return new Point2D[] {p.getPoint1(), p.getPoint2()};
	}

	public void paint(Graphics2D g) {
		// During a drag, the saved target and ends are used, so the handles follow the mouse
		// before the fill itself changes.
		Fillable f = dragged >= 0 ? target : getTarget();
		if (f == null) {
			return;
		}
		Point2D[] e = dragged >= 0 ? ends : getEnds(f);
		Point2D a = toScreen(e[0]), b = toScreen(e[1]);
		g.setStroke(new BasicStroke(1));
		g.setColor(Color.darkGray);
		g.drawLine((int) a.getX(), (int) a.getY(), (int) b.getX(), (int) b.getY());
		GradientPaint p = (GradientPaint) f.getFill();
		paintHandle(g, a, true, p.getColor1());
		paintHandle(g, b, true, p.getColor2());
	}

	int getEndAt(Fillable f, Point p) {
		Point2D[] e = getEnds(f);
		// End 1 is tested first, so when both ends overlap the second one is grabbed.
		return hits(toScreen(e[1]), p) ? 1 : hits(toScreen(e[0]), p) ? 0 : -1;
	}

	public Cursor getCursor(Point p) {
		Fillable f = getTarget();
		return f != null && getEndAt(f, p) >= 0 ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : null;
	}

	public boolean mousePressed(MouseEvent e) {
		target = getTarget();
		dragged = target == null ? -1 : getEndAt(target, e.getPoint());
		if (dragged < 0) {
			return false;
		}
		ends = getEnds(target);
		return true;
	}

	public void mouseDragged(MouseEvent e) {
		// The screen point is converted to page coordinates to match the gradient's own points.
		ends[dragged] = vcp.transformToAbstract(e.getPoint());
	}

	public void mouseReleased(MouseEvent e) {
		GradientPaint p = (GradientPaint) target.getFill();
		// The colours and the cyclic setting are kept; only the two points change.
		GradientPaint n = new GradientPaint(ends[0], p.getColor1(), ends[1], p.getColor2(), p.isCyclic());
		// Clearing the drag first makes later paints read the live fill again.
		dragged = -1;
		try {
			documentEditor.getActionManager().perform(new SetFillAction(documentEditor, new VectorSelectableNode[] {(VectorSelectableNode) target}, n, null));
		} catch (Exception x) {
			x.printStackTrace();
		}
		// The target is dropped so the next press reads the selection afresh.
		target = null;
		vcp.repaint();
	}
}
