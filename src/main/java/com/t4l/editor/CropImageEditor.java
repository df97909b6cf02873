package com.t4l.editor;

import com.t4l.action.LockedException;
import com.t4l.awt.AffineTransformUtils;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualImage;
import com.t4l.visual.action.SetClipAction;
import com.t4l.visual.controls.VisualComponentControls;
import com.t4l.visual.controls.VisualTransformControls;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;
import com.t4l.visual.swing.VisualCanvasPanel;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;
import javax.swing.JMenu;

/**
 * Base of the editors that crop images: a crop mask on or off, and the cropping mode, in which
 * the mask of the leading image is edited on the page (the corner handles size it, a drag inside
 * moves it) instead of the image.
 */
public abstract class CropImageEditor extends Editor {
	ApplicationFrame frame;
	boolean cropping;
	CropControls controls;

	public CropImageEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		getSelectionModel().addChangeListener(e -> {
			if (cropping && getLeadImage() == null)
				setCropping(false);
		});
		VisualCanvasPanel p = frame.getVisualCanvasPanel();
		if (p != null)
			p.addPropertyChangeListener("mode", e -> {
				if (cropping && p.getMode() != VisualCanvasPanel.NO_MODE)
					setCropping(false);
			});
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualImage;
	}

	public void updateObjectMenu(JMenu menu) {
	}

	VisualImage getLeadImage() {
		Object obj = getSelectionModel().getLeadingSelection();
		return obj instanceof VisualImage && acceptsObject(obj) ? (VisualImage) obj : null;
	}

	/** True when the leading selected image has a crop mask. */
	public boolean hasCropping() {
		Object obj = getSelectionModel().getLeadingSelection();
		return obj instanceof VisualImage && ((VisualImage) obj).getClip() != null;
	}

	/** True while the canvas is in cropping mode (which setCropping turns on and off). */
	public boolean isCropping() {
		return cropping;
	}

	/**
	 * Turns the cropping mode on (giving the leading image a mask if it has none) or off. The
	 * transform handles rest meanwhile, and the page view reports the change as "mode".
	 */
	public void setCropping(boolean b) {
		VisualCanvasPanel p = frame.getVisualCanvasPanel();
		if (b == cropping || p == null || b && getLeadImage() == null)
			return;
		if (b && !hasCropping())
			setDefaultCropping();
		cropping = b;
		if ((controls == null || controls.vcp != p) && p instanceof DroppableVisualCanvasPanel)
			((DroppableVisualCanvasPanel) p).addVisualComponentControls(controls = new CropControls(p, this));
		for (VisualComponentControls c : p.getVisualComponentControls())
			if (c instanceof VisualTransformControls)
				c.setActive(!b);
		p.firePropertyChange("mode", b ? -1 : 0, b ? 0 : -1);
		p.repaint();
	}

	/** Sets the crop mask of the selected images; null removes it. */
	public void setCropping(Shape clip, Object eventKey) {
		Vector<VisualImage> v = new Vector<VisualImage>();
		for (Object o : getSelectionModel().getSelection())
			if (o instanceof VisualImage && acceptsObject(o))
				v.add((VisualImage) o);
		setClip(v.toArray(new VisualImage[v.size()]), clip, eventKey);
		if (clip == null)
			setCropping(false);
	}

	void setClip(VisualImage[] images, Shape clip, Object eventKey) {
		DocumentEditor d = frame.getDocumentEditor();
		if (d == null || images.length == 0)
			return;
		try {
			d.getActionManager().perform(new SetClipAction(d, images, clip, eventKey));
		} catch (LockedException e) {
		}
	}

	/** Masks the selected images to their middle, a tenth in from each side of the leading one. */
	public void setDefaultCropping() {
		VisualImage m = getLeadImage();
		if (m != null)
			setCropping(new Rectangle2D.Float(m.getImage().getWidth() * .1f, m.getImage().getHeight() * .1f, m.getImage().getWidth() * .8f,
					m.getImage().getHeight() * .8f), null);
	}

	/** The handles of the cropping mode, at the corners of the leading image's mask. */
	static class CropControls extends VisualComponentControls {
		final CropImageEditor editor;
		int handle = -1;
		Point2D start;
		Shape startClip;
		Object key;

		CropControls(VisualCanvasPanel vcp, CropImageEditor editor) {
			super(vcp, null);
			this.editor = editor;
		}

		public boolean isActive() {
			VisualImage m = editor.getLeadImage();
			return super.isActive() && editor.cropping && m != null && m.getClip() != null && m.getCanvas() == vcp.getCanvas();
		}

		/** From the image's own coordinates to the screen. */
		AffineTransform toScreen(VisualImage m) {
			AffineTransform t = vcp.getAbstractTransform();
			t.concatenate(m.getTransform());
			return t;
		}

		Point2D[] handles(VisualImage m) {
			Rectangle2D r = m.getClip().getBounds2D();
			Point2D[] p = new Point2D[4];
			for (int i = 0; i < 4; i++)
				p[i] = toScreen(m).transform(new Point2D.Double(i % 3 == 0 ? r.getX() : r.getMaxX(), i < 2 ? r.getY() : r.getMaxY()), null);
			return p;
		}

		public void paint(Graphics2D g) {
			VisualImage m = editor.getLeadImage();
			g.setColor(Color.black);
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {4, 4}, 0));
			g.draw(toScreen(m).createTransformedShape(m.getClip()));
			for (Point2D p : handles(m))
				paintHandle(g, p, false, Color.yellow);
		}

		Point2D own(VisualImage m, Point p) {
			try {
				return toScreen(m).inverseTransform(p, null);
			} catch (NoninvertibleTransformException e) {
				return p;
			}
		}

		public boolean mousePressed(MouseEvent e) {
			VisualImage m = editor.getLeadImage();
			Point2D[] h = handles(m);
			handle = -1;
			for (int i = 0; i < 4; i++)
				if (hits(h[i], e.getPoint()))
					handle = i;
			start = own(m, e.getPoint());
			startClip = m.getClip();
			key = new Object();
			return handle >= 0 || startClip.contains(start);
		}

		/** A corner moves, the opposite one staying; or the whole mask moves. */
		public void mouseDragged(MouseEvent e) {
			VisualImage m = editor.getLeadImage();
			Point2D p = own(m, e.getPoint());
			Rectangle2D r = startClip.getBounds2D(), n;
			if (handle < 0) {
				n = new Rectangle2D.Double(r.getX() + p.getX() - start.getX(), r.getY() + p.getY() - start.getY(), r.getWidth(), r.getHeight());
			} else {
				n = new Rectangle2D.Double(handle % 3 == 0 ? r.getMaxX() : r.getX(), handle < 2 ? r.getMaxY() : r.getY(), 0, 0);
				n.add(p);
				if (n.getWidth() < 1 || n.getHeight() < 1)
					return;
			}
			editor.setClip(new VisualImage[] {m}, AffineTransformUtils.createTransform(r, n).createTransformedShape(startClip), key);
			vcp.repaint();
		}

		public Cursor getCursor(Point p) {
			VisualImage m = editor.getLeadImage();
			for (Point2D h : handles(m))
				if (hits(h, p))
					return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
			return m.getClip().contains(own(m, p)) ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : null;
		}
	}
}
