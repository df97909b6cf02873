package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SelectionModel;
import com.t4l.prefs.PreferenceManager;
import com.t4l.prefs.general.HandleSizePreference;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.swing.VisualCanvasPanel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * Handles shown on a page view for one kind of editing (moving, shape nodes, paint handles, ...).
 * They are in use while both enabled (by the panel) and active (by the user). The panel paints
 * them in its own (screen) coordinates and offers them each mouse press; the controls that take a
 * press receive the drag and the release of that gesture.
 */
public class VisualComponentControls {
	public final VisualCanvasPanel vcp;
	protected final DocumentEditor documentEditor;
	public boolean active = true, enabled = true;

	public VisualComponentControls(VisualCanvasPanel vcp, DocumentEditor d) {
		this.vcp = vcp;
		documentEditor = d;
	}

	public boolean isActive() {
		return enabled && active;
	}

	public void setActive(boolean b) {
		active = b;
		vcp.repaint();
	}

	/**
	 * Offers a drop of new members (made from the dropped objects) at a point in the panel.
	 * @return true if these controls took it.
	 */
	public boolean drop(Object[] dropped, VisualMember[] members, Point p) {
		return false;
	}

	/** Paints the handles; g uses the panel's screen coordinates. */
	public void paint(Graphics2D g) {
	}

	/** @return true if a handle was hit: the drag and the release of this gesture come here. */
	public boolean mousePressed(MouseEvent e) {
		return false;
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/** The cursor over a point, or null when no handle is there. */
	public Cursor getCursor(Point p) {
		return null;
	}

	/** The handle size in pixels (the handle size preference). */
	public static int getHandleSize() {
		return PreferenceManager.roaming == null ? 7 : PreferenceManager.roaming.getInt(HandleSizePreference.KEY, 7);
	}

	/** Whether a member, its parents and its page are all unlocked. */
	public static boolean isMovable(VisualMember m) {
		for (TreeNode n = m; n != null; n = n.getParent()) {
			if (n instanceof VisualComponent && ((VisualComponent) n).isLocked()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The selected members on the page shown that may be changed: unlocked, and without a
	 * selected ancestor (which changes them already).
	 */
	public static VisualMember[] getMovableSelection(VisualCanvasPanel vcp) {
		SelectionModel s = vcp.getSelectionModel();
		Vector<VisualMember> v = new Vector<VisualMember>();
		if (s == null || vcp.getCanvas() == null) {
			return new VisualMember[0];
		}
		Object[] sel = s.getSelection();
		outer: for (Object o : sel) {
			if (!(o instanceof VisualMember) || ((VisualMember) o).getCanvas() != vcp.getCanvas() || !isMovable((VisualMember) o)) {
				continue;
			}
			for (TreeNode n = ((VisualMember) o).getParent(); n != null; n = n.getParent()) {
				if (s.contains(new Object[] {n}) && n instanceof VisualMember) {
					continue outer;
				}
			}
			v.add((VisualMember) o);
		}
		return v.toArray(new VisualMember[v.size()]);
	}

	/** The union of the members' bounds, or null for none. */
	public static Rectangle2D getBounds(VisualMember[] m) {
		Rectangle2D r = null;
		for (VisualMember a : m) {
			if (r == null) {
				r = a.getBounds();
			} else {
				r.add(a.getBounds());
			}
		}
		return r;
	}

	/** A page point in screen coordinates. */
	protected Point2D toScreen(Point2D p) {
		return vcp.getAbstractTransform().transform(p, null);
	}

	/** Whether a screen point is on the handle drawn at another screen point. */
	protected static boolean hits(Point2D handle, Point p) {
		return handle != null && Math.abs(handle.getX() - p.x) <= getHandleSize() / 2 + 2 && Math.abs(handle.getY() - p.y) <= getHandleSize() / 2 + 2;
	}

	/** Draws a handle centred on a screen point: a square, or a circle. */
	protected static void paintHandle(Graphics2D g, Point2D p, boolean round, Color fill) {
		double s = getHandleSize();
		java.awt.Shape h = round ? new Ellipse2D.Double(p.getX() - s / 2, p.getY() - s / 2, s, s)
				: new Rectangle2D.Double(p.getX() - s / 2, p.getY() - s / 2, s, s);
		g.setColor(fill);
		g.fill(h);
		g.setColor(Color.black);
		g.draw(h);
	}
}
