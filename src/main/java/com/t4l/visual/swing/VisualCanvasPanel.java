package com.t4l.visual.swing;

import com.t4l.awt.Guides;
import com.t4l.awt.Repaintable;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

/**
 * Shows one page of a document, scaled by a magnification ("ZOOM TO FIT" or a percentage) and
 * centred in its content panel, with outlines around the selected members. Page ("abstract")
 * coordinates map to content-panel ("screen") pixels through {@link #getAbstractTransform()}.
 * Setting the mode fires the property "mode".
 */
public class VisualCanvasPanel extends JComponent {
	/** Whether new panels select by dragging a marquee over the page. */
	public static boolean ADD_MARQUEE_LISTENER = true;

	public static final int NO_MODE = 0;
	/** The hand tool: dragging moves the view. */
	public static final int MOVE_MODE = 1;
	public static final int PLAYBACK_MODE = 2;
	/** Dragging draws a new shape (see setShapeMode). */
	public static final int SHAPE_MODE = 3;

	public static final String ZOOM_TO_FIT = "ZOOM TO FIT";
	static final int MARGIN = 10;

	protected final DocumentEditor documentEditor;
	final ContentPanel contents = new ContentPanel();
	final JScrollPane scrollPane = new JScrollPane(contents);
	VisualCanvas canvas;
	int mode = NO_MODE;
	String zoom, forcedZoom;
	boolean treatingCanvasAsObject, clippingCanvas, scrollbarVisible = true;
	int rulerUnits;

	/** Paints the checkerboard under see-through pages. */
	public Paint checkerFill;
	public int transparentCheckerSize = 8;

	final ChangeListener repainter = e -> contents.repaint();
	final Repaintable repaintable = objects -> contents.repaint();

	public VisualCanvasPanel(DocumentEditor d) {
		documentEditor = d;
		setLayout(new BorderLayout());
		scrollPane.setBorder(null);
		add(scrollPane);
		contents.setBackground(new Color(0x80, 0x80, 0x80));
		contents.setOpaque(true);
		contents.setFocusable(true);
		SelectionModel s = getSelectionModel();
		if (s != null) {
			s.addChangeListener(repainter);
		}
	}

	public DocumentEditor getDocumentEditor() {
		return documentEditor;
	}

	public SelectionModel getSelectionModel() {
		return documentEditor == null ? null : documentEditor.getSelectionModel();
	}

	/** The component the page is painted in (mouse listeners go here). */
	public JPanel getContentPanel() {
		return contents;
	}

	public Repaintable getRepaintable() {
		return repaintable;
	}

	public VisualCanvas getCanvas() {
		return canvas;
	}

	public void setCanvas(VisualCanvas c) {
		if (canvas == c) {
			return;
		}
		if (canvas != null) {
			canvas.removeChangeListener(repainter);
		}
		VisualCanvas old = canvas;
		canvas = c;
		if (c != null) {
			c.addChangeListener(repainter);
		}
		firePropertyChange("canvas", old, c);
		contents.revalidate();
		contents.repaint();
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int m) {
		int old = mode;
		mode = m;
		firePropertyChange("mode", old, m);
		contents.repaint();
	}

	public Guides getGuides() {
		return canvas == null ? null : canvas.getGuides();
	}

	public boolean isTreatingCanvasAsObject() {
		return treatingCanvasAsObject;
	}

	/** Whether the page itself can be selected and outlined like a member. */
	public void setTreatingCanvasAsObject(boolean b) {
		treatingCanvasAsObject = b;
	}

	/** Whether members are cut off at the page edges. */
	public void setClippingCanvas(boolean b) {
		clippingCanvas = b;
		contents.repaint();
	}

	public void setScrollbarVisible(boolean b) {
		scrollbarVisible = b;
		scrollPane.setHorizontalScrollBarPolicy(b ? JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED : JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(b ? JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED : JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	}

	public int getRulerUnits() {
		return rulerUnits;
	}

	public void setRulerUnits(int units) {
		rulerUnits = units;
	}

	/** "ZOOM TO FIT" or a percentage such as "100" or "150%". */
	public void setMagnification(String s) {
		zoom = s;
		contents.revalidate();
		contents.repaint();
	}

	/** A zoom used instead of any magnification while it is set (null: none). */
	public void setForcedZoom(String s) {
		forcedZoom = s;
		contents.revalidate();
		contents.repaint();
	}

	String getZoom() {
		return forcedZoom != null ? forcedZoom : zoom != null ? zoom : getDefaultBehavior();
	}

	boolean isZoomToFit() {
		return ZOOM_TO_FIT.equals(getZoom());
	}

	/** The zoom used when neither a magnification nor a forced zoom was set. */
	public String getDefaultBehavior() {
		return ZOOM_TO_FIT;
	}

	/** The page scale on screen. */
	public double getMagnification() {
		double w = getContentsWidth(), h = getContentsHeight();
		if (isZoomToFit()) {
			double m = Math.min((contents.getWidth() - 2 * MARGIN) / w, (contents.getHeight() - 2 * MARGIN) / h);
			return m > 0 ? m : 1;
		}
		try {
			return Double.parseDouble(getZoom().replace("%", "").trim()) / 100;
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** The size of what is shown, in page units. */
	public int getContentsWidth() {
		return canvas == null ? 100 : canvas.getWidth();
	}

	public int getContentsHeight() {
		return canvas == null ? 100 : canvas.getHeight();
	}

	/** Maps page coordinates to content-panel pixels. */
	public AffineTransform getAbstractTransform() {
		double m = getMagnification();
		AffineTransform t = new AffineTransform();
		t.translate(Math.max(MARGIN, (contents.getWidth() - getContentsWidth() * m) / 2), Math.max(MARGIN, (contents.getHeight() - getContentsHeight() * m) / 2));
		t.scale(m, m);
		return t;
	}

	public Point2D transformToAbstract(Point p) {
		try {
			return getAbstractTransform().inverseTransform(p, null);
		} catch (NoninvertibleTransformException e) {
			throw new IllegalStateException(e);
		}
	}

	public Rectangle2D transformToScreen(Rectangle r) {
		return getAbstractTransform().createTransformedShape(r).getBounds2D();
	}

	/** Whether a selected component gets an outline. */
	public boolean isDrawingOutline(VisualComponent c) {
		return c instanceof VisualMember || treatingCanvasAsObject;
	}

	/**
	 * Paints the page: a checkerboard under a see-through fill, the page (clipped to its edges if
	 * asked), then outlines of the selection. g arrives with abstractTransform set.
	 * @param bounds the area to paint, in page units.
	 */
	protected void paintContents(Graphics2D g, AffineTransform screenTransform, AffineTransform abstractTransform, Rectangle2D bounds) {
		VisualCanvas c = getCanvas();
		if (c == null) {
			return;
		}
		Rectangle r = c.getRectangle();
		Paint fill = c.getFill();
		g.setTransform(screenTransform);
		Rectangle2D screen = transformToScreen(r);
		if (!c.isFillActive() || fill == null || fill.getTransparency() != Transparency.OPAQUE) {
			if (checkerFill == null) {
				int s = transparentCheckerSize;
				BufferedImage bi = new BufferedImage(2 * s, 2 * s, BufferedImage.TYPE_INT_RGB);
				Graphics2D g2 = bi.createGraphics();
				g2.setColor(Color.lightGray);
				g2.fillRect(0, 0, 2 * s, 2 * s);
				g2.setColor(Color.white);
				g2.fillRect(0, 0, s, s);
				g2.fillRect(s, s, s, s);
				g2.dispose();
				checkerFill = new TexturePaint(bi, new Rectangle(0, 0, 2 * s, 2 * s));
			}
			g.setPaint(checkerFill);
			g.fill(screen);
		}
		g.setTransform(abstractTransform);
		java.awt.Shape clip = g.getClip();
		if (clippingCanvas) {
			g.clip(r);
		}
		if (mode == PLAYBACK_MODE) {
			g.setRenderingHint(VisualComponent.KEY_INCLUDE_CONTROLS, VisualComponent.VALUE_INCLUDE_CONTROLS_FALSE);
		}
		c.paint(g, true);
		g.setClip(clip);
		g.setTransform(screenTransform);
		SelectionModel s = getSelectionModel();
		if (mode != PLAYBACK_MODE && s != null) {
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {3, 3}, 0));
			g.setColor(new Color(0x33, 0x66, 0xff));
			for (Object o : s.getSelection()) {
				if (o instanceof VisualComponent && ((VisualComponent) o).getCanvas() == c && isDrawingOutline((VisualComponent) o)) {
					g.draw(getAbstractTransform().createTransformedShape(((VisualComponent) o).getBounds()));
				}
			}
		}
	}

	public void clearGuides() {
		throw new UnsupportedOperationException();
	}

	public TreePath disableCanvasSelection() {
		throw new UnsupportedOperationException();
	}

	public boolean selectAll() {
		throw new UnsupportedOperationException();
	}

	public void setShapeMode(VisualMember m) {
		throw new UnsupportedOperationException();
	}

	/** The panel the page is painted in; it fills the view while the zoom is to fit. */
	class ContentPanel extends JPanel implements Scrollable {
		ContentPanel() {
			super(null);
		}

		public Dimension getPreferredSize() {
			double m = isZoomToFit() ? 0.6 : getMagnification();
			return new Dimension((int) (getContentsWidth() * m) + 2 * MARGIN, (int) (getContentsHeight() * m) + 2 * MARGIN);
		}

		protected void paintComponent(Graphics g0) {
			super.paintComponent(g0);
			Graphics2D g = (Graphics2D) g0.create();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			AffineTransform screen = g.getTransform();
			AffineTransform t = getAbstractTransform();
			AffineTransform abs = new AffineTransform(screen);
			abs.concatenate(t);
			Rectangle clip = g.getClipBounds();
			Rectangle2D bounds;
			try {
				bounds = t.createInverse().createTransformedShape(clip != null ? clip : getBounds()).getBounds2D();
			} catch (NoninvertibleTransformException e) {
				bounds = new Rectangle2D.Double();
			}
			g.setTransform(abs);
			paintContents(g, screen, abs, bounds);
			g.dispose();
		}

		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}

		public int getScrollableUnitIncrement(Rectangle r, int orientation, int direction) {
			return 10;
		}

		public int getScrollableBlockIncrement(Rectangle r, int orientation, int direction) {
			return 100;
		}

		public boolean getScrollableTracksViewportWidth() {
			return isZoomToFit() || !scrollbarVisible || getPreferredSize().width < getParent().getWidth();
		}

		public boolean getScrollableTracksViewportHeight() {
			return isZoomToFit() || !scrollbarVisible || getPreferredSize().height < getParent().getHeight();
		}
	}
}
