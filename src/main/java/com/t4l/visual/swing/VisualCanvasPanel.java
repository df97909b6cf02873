package com.t4l.visual.swing;

import com.t4l.action.AddAction;
import com.t4l.action.LockedException;
import com.t4l.awt.Guides;
import com.t4l.awt.Repaintable;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTable;
import com.t4l.visual.action.ChangeObjectsAction;
import com.t4l.visual.controls.VisualComponentControls;
import com.t4l.visual.controls.VisualTextControls;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.TreePath;

/**
 * Shows one page of a document, scaled by a magnification ("ZOOM TO FIT" or a percentage) and
 * centred in its content panel, with outlines around the selected members. Page ("abstract")
 * coordinates map to content-panel ("screen") pixels through {@link #getAbstractTransform()}.
 * Setting the mode fires the property "mode".
 * <p>
 * The mouse edits the page: in NO_MODE a click selects the member under it (shift adds or
 * removes it; a click on the empty page clears the selection) and a drag moves the selected
 * members; the controls' handles take the presses that hit them; the rulers and the guides make
 * and move guides. MOVE_MODE (the hand tool) scrolls, SHAPE_MODE draws a shape by dragging, and
 * PLAYBACK_MODE shows the page without handles and edits nothing. A double-click on text edits
 * it in place (VisualTextControls), which takes the keys while it lasts. Every change of the
 * document is an undoable action of the document editor's action manager.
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
	static final int MARGIN = 10, RULER = 16;
	/** What the current mouse drag does. */
	static final int DRAG_NONE = 0, DRAG_MOVE = 1, DRAG_CONTROLS = 2, DRAG_SHAPE = 3, DRAG_HAND = 4, DRAG_MARQUEE = 5, DRAG_GUIDE = 6;
	static final Color GUIDE_COLOR = new Color(0, 0xbb, 0xdd);

	protected final DocumentEditor documentEditor;
	final ContentPanel contents = new ContentPanel();
	final JScrollPane scrollPane = new JScrollPane(contents);
	VisualCanvas canvas;
	int mode = NO_MODE;
	String zoom, forcedZoom;
	boolean treatingCanvasAsObject, clippingCanvas, scrollbarVisible = true;
	final boolean marquee = ADD_MARQUEE_LISTENER;
	int rulerUnits;
	/** The shape SHAPE_MODE draws copies of. */
	VisualMember shapeTemplate;
	/** Where full screen took this panel from. */
	Container returnParent;
	Object returnConstraints;
	int returnIndex;

	int drag = DRAG_NONE;
	Point pressPoint, pressOnScreen, viewStart;
	Point2D pressAbstract;
	VisualComponentControls dragControls;
	final VisualTextControls textControls;
	VisualMember[] moving;
	double movedX, movedY;
	/** The shape or marquee being dragged, in page units. */
	Rectangle2D rubberBand;
	boolean guideVertical;
	int guideIndex;
	float[][] guidesBefore;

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
		Mouse mouse = new Mouse();
		contents.addMouseListener(mouse);
		contents.addMouseMotionListener(mouse);
		textControls = new VisualTextControls(this, d);
		contents.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (textControls.keyPressed(e)) {
					e.consume();
				}
			}

			public void keyTyped(KeyEvent e) {
				if (textControls.keyTyped(e)) {
					e.consume();
				}
			}
		});
		// The Delete and Backspace keys delete the selection (not while text is edited).
		contents.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
		contents.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "delete");
		contents.getActionMap().put("delete", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				ApplicationFrame f = (ApplicationFrame) SwingUtilities.getAncestorOfClass(ApplicationFrame.class, VisualCanvasPanel.this);
				if (f != null && mode != PLAYBACK_MODE && !isEditingText()) {
					f.delete(true);
				}
			}
		});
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
		textControls.stop();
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
		textControls.stop();
		mode = m;
		if (m != SHAPE_MODE) {
			shapeTemplate = null;
		}
		firePropertyChange("mode", old, m);
		contents.setCursor(Cursor.getPredefinedCursor(m == MOVE_MODE ? Cursor.HAND_CURSOR : m == SHAPE_MODE ? Cursor.CROSSHAIR_CURSOR : Cursor.DEFAULT_CURSOR));
		contents.revalidate();
		contents.repaint();
	}

	/**
	 * Full screen (WebBlenderPreview.setFullScreen) moves this panel into a hidden frame and shows
	 * a window of that frame full screen: when that happens the panel moves into that window, and
	 * a click there puts it back where it was, in edit mode.
	 */
	public void addNotify() {
		super.addNotify();
		Window w = SwingUtilities.getWindowAncestor(this);
		if (returnParent != null && w instanceof Frame && !(w instanceof ApplicationFrame) && w.getOwnedWindows().length > 0) {
			final Window full = w.getOwnedWindows()[0];
			SwingUtilities.invokeLater(() -> {
				full.add(this);
				full.validate();
			});
		}
	}

	/** Remembers the place in the application window that full screen takes this panel from. */
	public void removeNotify() {
		Container p = getParent();
		if (p != null && SwingUtilities.getWindowAncestor(p) instanceof ApplicationFrame) {
			returnParent = p;
			returnIndex = java.util.Arrays.asList(p.getComponents()).indexOf(this);
			LayoutManager l = p.getLayout();
			returnConstraints = l instanceof GridBagLayout ? ((GridBagLayout) l).getConstraints(this) : l instanceof BorderLayout ? ((BorderLayout) l).getConstraints(this) : null;
		}
		super.removeNotify();
	}

	boolean isFullScreen() {
		Window w = SwingUtilities.getWindowAncestor(this);
		return w != null && w == w.getGraphicsConfiguration().getDevice().getFullScreenWindow();
	}

	void leaveFullScreen() {
		Window w = SwingUtilities.getWindowAncestor(this);
		w.getGraphicsConfiguration().getDevice().setFullScreenWindow(null);
		returnParent.add(this, returnConstraints, Math.min(returnIndex, returnParent.getComponentCount()));
		returnParent.revalidate();
		w.dispose();
		if (w.getOwner() != null) {
			w.getOwner().dispose();
		}
		returnParent = null;
		setMode(NO_MODE);
	}

	/** Enters SHAPE_MODE: dragging on the page then adds a copy of m with the dragged bounds. */
	public void setShapeMode(VisualMember m) {
		setMode(SHAPE_MODE);
		shapeTemplate = m;
	}

	/** The editing of text in place. */
	public VisualTextControls getTextControls() {
		return textControls;
	}

	/** The controls whose handles edit the selection (none here). */
	public VisualComponentControls[] getVisualComponentControls() {
		return new VisualComponentControls[0];
	}

	/** Offers a contextual menu for c (null: the page) at a point; true if one is shown. */
	public boolean showContextualMenu(int mode, VisualComponent c, Point p) {
		return false;
	}

	public Guides getGuides() {
		return canvas == null ? null : canvas.getGuides();
	}

	public void clearGuides() {
		if (getGuides() != null) {
			changeGuides(getGuideState(), new float[][] {{}, {}});
		}
	}

	/** The positions of the page's horizontal and vertical guides. */
	float[][] getGuideState() {
		return new float[][] {getGuides().getGuides(false), getGuides().getGuides(true)};
	}

	void setGuideState(Guides g, float[][] state) {
		g.setGuides(false, state[0]);
		g.setGuides(true, state[1]);
		contents.repaint();
	}

	/** Changes the page's guides from one state to another as an undoable action. */
	void changeGuides(final float[][] before, final float[][] after) {
		final Guides g = getGuides();
		setGuideState(g, before);
		try {
			documentEditor.getActionManager().perform(new ChangeObjectsAction(documentEditor, new Object[] {canvas}, () -> setGuideState(g, after), () -> setGuideState(g, before)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Whether guides may be made and moved now. */
	public boolean areGuidesEditable() {
		return mode != PLAYBACK_MODE;
	}

	/** Whether guides only span the contents (the page) rather than the whole view. */
	public boolean isConstrainingGuidesToContents() {
		return false;
	}

	/** Whether the rulers are shown: the window's setting, never in playback. */
	boolean areRulersShown() {
		ApplicationFrame f = (ApplicationFrame) SwingUtilities.getAncestorOfClass(ApplicationFrame.class, this);
		return f != null && f.areRulersVisible() && mode != PLAYBACK_MODE;
	}

	/** The path from the document root to the page shown (null without a page). */
	public TreePath disableCanvasSelection() {
		Vector<Object> v = new Vector<Object>();
		for (javax.swing.tree.TreeNode n = canvas; n != null; n = n.getParent()) {
			v.add(0, n);
		}
		return v.isEmpty() ? null : new TreePath(v.toArray());
	}

	/**
	 * The select-all of this panel: true if it handled the request (the text being edited selects
	 * all its text); false leaves it to the window.
	 */
	public boolean selectAll() {
		return textControls.selectAll();
	}

	/** Whether the lead selection is text being edited in place. */
	public boolean isEditingText() {
		SelectionModel s = getSelectionModel();
		Object o = s == null ? null : s.getLeadingSelection();
		return o instanceof com.t4l.visual.VisualTextBox && ((com.t4l.visual.VisualTextBox) o).isEditing();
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

	/** The space around the page: more when the rulers are shown. */
	int getMargin() {
		return MARGIN + (areRulersShown() ? RULER : 0);
	}

	/** The page scale on screen. */
	public double getMagnification() {
		double w = getContentsWidth(), h = getContentsHeight();
		if (isZoomToFit()) {
			double m = Math.min((contents.getWidth() - 2 * getMargin()) / w, (contents.getHeight() - 2 * getMargin()) / h);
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
		int margin = getMargin();
		AffineTransform t = new AffineTransform();
		t.translate(Math.max(margin, (contents.getWidth() - getContentsWidth() * m) / 2), Math.max(margin, (contents.getHeight() - getContentsHeight() * m) / 2));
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

	/**
	 * The topmost member of the page shown at a point (page units), or null.
	 * @param deep true for the innermost member there rather than the page's child.
	 * @param canvasIfNone true to answer the page when no member is there.
	 */
	public VisualComponent getComponentAtPoint(Point2D p, boolean deep, boolean canvasIfNone) {
		if (p == null || canvas == null) {
			return null;
		}
		VisualComponent hit = null;
		for (VisualComponent c = canvas; c != null;) {
			VisualComponent next = null;
			for (int i = c.getRealChildCount() - 1; i >= 0 && next == null; i--) {
				if (c.getChildAt(i) instanceof VisualMember && ((VisualMember) c.getChildAt(i)).getBounds().contains(p)) {
					next = (VisualMember) c.getChildAt(i);
				}
			}
			if (next != null) {
				hit = next;
			}
			c = deep ? next : null;
		}
		return hit != null ? hit : canvasIfNone && canvas.getBounds().contains(p) ? canvas : null;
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

	/** Paints, over the page, the guides, the handles, the shape or marquee being dragged and the rulers. */
	void paintOverlays(Graphics2D g) {
		if (canvas == null || mode == PLAYBACK_MODE) {
			return;
		}
		AffineTransform t = getAbstractTransform();
		Rectangle2D page = t.createTransformedShape(canvas.getBounds()).getBounds2D();
		Guides guides = getGuides();
		if (guides.areVisible() || drag == DRAG_GUIDE) {
			g.setStroke(new BasicStroke(1));
			g.setColor(GUIDE_COLOR);
			for (int v = 0; v < 2; v++) {
				for (float f : guides.getGuides(v == 0)) {
					g.draw(guideLine(v == 0, f, page));
				}
			}
		}
		for (VisualComponentControls c : getVisualComponentControls()) {
			if (c.isActive()) {
				c.paint(g);
			}
		}
		if (rubberBand != null) {
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {4, 4}, 0));
			g.setColor(Color.black);
			g.draw(t.createTransformedShape(rubberBand));
		}
		if (areRulersShown()) {
			paintRulers(g, t);
		}
	}

	/** A guide on screen: across the page, or the whole view unless guides keep to the page. */
	Line2D guideLine(boolean vertical, float position, Rectangle2D page) {
		Point2D p = getAbstractTransform().transform(new Point2D.Float(position, position), null);
		boolean c = isConstrainingGuidesToContents();
		if (vertical) {
			return new Line2D.Double(p.getX(), c ? page.getY() : 0, p.getX(), c ? page.getMaxY() : contents.getHeight());
		}
		return new Line2D.Double(c ? page.getX() : 0, p.getY(), c ? page.getMaxX() : contents.getWidth(), p.getY());
	}

	/** Rulers along the top and left edges, in page units counted from the page's corner. */
	void paintRulers(Graphics2D g, AffineTransform t) {
		g.setColor(new Color(0xee, 0xee, 0xee));
		g.fillRect(0, 0, contents.getWidth(), RULER);
		g.fillRect(0, 0, RULER, contents.getHeight());
		g.setColor(Color.gray);
		g.drawLine(0, RULER, contents.getWidth(), RULER);
		g.drawLine(RULER, 0, RULER, contents.getHeight());
		g.setFont(new Font("SansSerif", Font.PLAIN, 9));
		double m = t.getScaleX();
		int step = 1;
		for (int s : new int[] {1, 2, 5, 10, 25, 50, 100, 250, 500, 1000}) {
			step = s;
			if (s * m >= 8) {
				break;
			}
		}
		for (int axis = 0; axis < 2; axis++) {
			double origin = axis == 0 ? t.getTranslateX() : t.getTranslateY();
			int length = axis == 0 ? contents.getWidth() : contents.getHeight();
			for (int i = (int) Math.floor(-origin / m / step) * step; origin + i * m < length; i += step) {
				int p = (int) Math.round(origin + i * m);
				int h = i % (10 * step) == 0 ? RULER : i % (5 * step) == 0 ? RULER / 2 : RULER / 4;
				if (p < RULER) {
					continue;
				}
				if (axis == 0) {
					g.drawLine(p, RULER - h, p, RULER);
				} else {
					g.drawLine(RULER - h, p, RULER, p);
				}
				if (h == RULER) {
					if (axis == 0) {
						g.drawString(Integer.toString(i), p + 2, 9);
					} else {
						Graphics2D g2 = (Graphics2D) g.create();
						g2.translate(4, p + 2);
						g2.rotate(Math.PI / 2);
						g2.drawString(Integer.toString(i), 0, 0);
						g2.dispose();
					}
				}
			}
		}
		g.setColor(new Color(0xee, 0xee, 0xee));
		g.fillRect(0, 0, RULER, RULER);
	}

	/** Adds a member to the page shown as an undoable action, and selects it. */
	protected void addMember(VisualMember m) {
		try {
			documentEditor.getActionManager().perform(new AddAction(documentEditor, canvas, new VectorSelectableNode[] {m}, canvas.getRealChildCount(), false, 0));
		} catch (LockedException e) {
		}
	}

	/** Moves the members by (dx, dy) now; the move is not recorded. */
	static void translate(VisualMember[] m, double dx, double dy) {
		if (dx != 0 || dy != 0) {
			for (VisualMember a : m) {
				a.transform(AffineTransform.getTranslateInstance(dx, dy));
			}
		}
	}

	/**
	 * The offset that snaps the left, centre or right (top, middle or bottom) of r to the nearest
	 * guide within 6 pixels; 0 when snapping is off or no guide is near.
	 */
	double snap(Rectangle2D r, boolean vertical) {
		Guides guides = getGuides();
		if (!guides.isGuideSnapOn() || !guides.areVisible()) {
			return 0;
		}
		double best = 6 / getMagnification(), d = 0;
		double[] edges = vertical ? new double[] {r.getMinX(), r.getCenterX(), r.getMaxX()} : new double[] {r.getMinY(), r.getCenterY(), r.getMaxY()};
		for (float f : guides.getGuides(vertical)) {
			for (double e : edges) {
				if (Math.abs(f - e) < best) {
					best = Math.abs(f - e);
					d = f - e;
				}
			}
		}
		return d;
	}

	/** The guide near a screen point, as {vertical ? 1 : 0, index}, or null. */
	int[] getGuideAt(Point p) {
		Guides guides = getGuides();
		if (!guides.areVisible() || guides.areLocked() || !areGuidesEditable()) {
			return null;
		}
		Rectangle2D page = getAbstractTransform().createTransformedShape(canvas.getBounds()).getBounds2D();
		for (int v = 0; v < 2; v++) {
			float[] f = guides.getGuides(v == 0);
			for (int i = 0; i < f.length; i++) {
				if (guideLine(v == 0, f[i], page).ptSegDist(p) <= 3) {
					return new int[] {1 - v, i};
				}
			}
		}
		return null;
	}

	/** Handles the mouse in every mode; see the class comment. */
	class Mouse extends MouseInputAdapter {
		public void mousePressed(MouseEvent e) {
			contents.requestFocusInWindow();
			drag = DRAG_NONE;
			if (returnParent != null && isFullScreen()) {
				leaveFullScreen();
				return;
			}
			if (canvas == null || !isEnabled()) {
				return;
			}
			pressPoint = e.getPoint();
			pressOnScreen = e.getLocationOnScreen();
			pressAbstract = transformToAbstract(pressPoint);
			if (e.isPopupTrigger()) {
				showContextualMenu(mode, getComponentAtPoint(pressAbstract, false, false), pressPoint);
				return;
			}
			if (!SwingUtilities.isLeftMouseButton(e) || mode == PLAYBACK_MODE) {
				return;
			}
			if (mode == MOVE_MODE) {
				drag = DRAG_HAND;
				viewStart = scrollPane.getViewport().getViewPosition();
				return;
			}
			if (mode == SHAPE_MODE && shapeTemplate != null) {
				drag = DRAG_SHAPE;
				rubberBand = new Rectangle2D.Double(pressAbstract.getX(), pressAbstract.getY(), 0, 0);
				return;
			}
			Guides guides = getGuides();
			if (areRulersShown() && (pressPoint.x < RULER || pressPoint.y < RULER)) {
				if (areGuidesEditable() && !guides.areLocked() && (pressPoint.x < RULER) != (pressPoint.y < RULER)) {
					guidesBefore = getGuideState();
					guides.setVisible(true);
					guideVertical = pressPoint.x < RULER;
					guideIndex = guides.add(guideVertical, (float) (guideVertical ? pressAbstract.getX() : pressAbstract.getY()));
					drag = DRAG_GUIDE;
				}
				return;
			}
			VisualComponentControls[] c = getVisualComponentControls();
			for (int i = c.length - 1; i >= 0; i--) {
				if (c[i].isActive() && c[i].mousePressed(e)) {
					dragControls = c[i];
					drag = DRAG_CONTROLS;
					return;
				}
			}
			if (textControls.mousePressed(e)) {
				dragControls = textControls;
				drag = DRAG_CONTROLS;
				return;
			}
			int[] guide = getGuideAt(pressPoint);
			if (guide != null) {
				guidesBefore = getGuideState();
				guideVertical = guide[0] == 1;
				guideIndex = guide[1];
				drag = DRAG_GUIDE;
				return;
			}
			select(getComponentAtPoint(pressAbstract, false, false), e.isShiftDown());
		}

		/** Selects after a click on c (null: the empty page), and gets ready to move the selection. */
		void select(VisualComponent hit, boolean shift) {
			SelectionModel s = getSelectionModel();
			if (hit == null) {
				if (!shift) {
					s.setSelection(treatingCanvasAsObject ? new Object[] {canvas} : null);
				}
				if (marquee) {
					drag = DRAG_MARQUEE;
					rubberBand = new Rectangle2D.Double(pressAbstract.getX(), pressAbstract.getY(), 0, 0);
				}
				return;
			}
			Object[] h = {hit};
			if (shift) {
				Vector<Object> v = new Vector<Object>();
				VisualMember cell = null;
				for (Object o : s.getSelection()) {
					if (!(o instanceof VisualCanvas)) {
						v.add(o);
					}
					// While the table or something in it is selected, shift toggles the cell under the
					// point; a selection inside a cell counts as that cell, and the table comes last.
					for (Object p = o; hit instanceof VisualTable && p instanceof VisualMember; p = ((VisualMember) p).getParent()) {
						if (p == hit || ((VisualMember) p).getParent() == hit) {
							cell = ((VisualTable) hit).getCellAt(pressAbstract);
							if (p != hit && !v.contains(p)) {
								v.add(p);
							}
							break;
						}
					}
				}
				if (!v.remove(cell != null ? cell : hit)) {
					v.add(cell != null ? cell : hit);
				}
				if (cell != null) {
					v.remove(hit);
					v.add(hit);
				}
				s.setSelection(v.toArray());
			} else if (!s.contains(h)) {
				s.setSelection(h);
			}
			if (s.contains(h) && hit instanceof VisualMember && VisualComponentControls.isMovable((VisualMember) hit)) {
				moving = VisualComponentControls.getMovableSelection(VisualCanvasPanel.this);
				movedX = movedY = 0;
				drag = DRAG_MOVE;
			}
		}

		public void mouseDragged(MouseEvent e) {
			Point p = e.getPoint();
			Point2D a = transformToAbstract(p);
			switch (drag) {
			case DRAG_HAND:
				JViewport vp = scrollPane.getViewport();
				Point s = e.getLocationOnScreen();
				Dimension size = vp.getViewSize(), ext = vp.getExtentSize();
				vp.setViewPosition(new Point(Math.max(0, Math.min(size.width - ext.width, viewStart.x - s.x + pressOnScreen.x)),
						Math.max(0, Math.min(size.height - ext.height, viewStart.y - s.y + pressOnScreen.y))));
				break;
			case DRAG_CONTROLS:
				dragControls.mouseDragged(e);
				break;
			case DRAG_MOVE:
				if (movedX == 0 && movedY == 0 && p.distance(pressPoint) < 3) {
					break;
				}
				double dx = Math.round(a.getX() - pressAbstract.getX()), dy = Math.round(a.getY() - pressAbstract.getY());
				Rectangle2D r = VisualComponentControls.getBounds(moving);
				if (r != null) {
					r.setRect(r.getX() - movedX + dx, r.getY() - movedY + dy, r.getWidth(), r.getHeight());
					dx += snap(r, true);
					dy += snap(r, false);
					translate(moving, dx - movedX, dy - movedY);
					movedX = dx;
					movedY = dy;
				}
				break;
			case DRAG_SHAPE:
			case DRAG_MARQUEE:
				double w = a.getX() - pressAbstract.getX(), h = a.getY() - pressAbstract.getY();
				if (e.isShiftDown() && drag == DRAG_SHAPE) {
					w = Math.signum(w) * Math.max(Math.abs(w), Math.abs(h));
					h = Math.signum(h) * Math.abs(w);
				}
				rubberBand = new Rectangle2D.Double(Math.min(pressAbstract.getX(), pressAbstract.getX() + w), Math.min(pressAbstract.getY(), pressAbstract.getY() + h),
						Math.abs(w), Math.abs(h));
				break;
			case DRAG_GUIDE:
				getGuides().set(guideVertical, guideIndex, (float) Math.round(guideVertical ? a.getX() : a.getY()));
				break;
			default:
				return;
			}
			contents.repaint();
		}

		public void mouseReleased(MouseEvent e) {
			int d = drag;
			drag = DRAG_NONE;
			if (e.isPopupTrigger() && canvas != null) {
				showContextualMenu(mode, getComponentAtPoint(transformToAbstract(e.getPoint()), false, false), e.getPoint());
			} else if (d == DRAG_CONTROLS) {
				dragControls.mouseReleased(e);
			} else if (d == DRAG_MOVE && (movedX != 0 || movedY != 0)) {
				// The live move is taken back and done again by the action, so undo knows it.
				translate(moving, -movedX, -movedY);
				try {
					documentEditor.getActionManager().perform(new ChangeObjectsAction(documentEditor, moving, AffineTransform.getTranslateInstance(movedX, movedY)));
				} catch (Exception x) {
					x.printStackTrace();
				}
			} else if (d == DRAG_SHAPE) {
				VisualMember m = (VisualMember) shapeTemplate.clone();
				Rectangle2D r = rubberBand;
				if (r.getWidth() < 3 && r.getHeight() < 3) {
					Rectangle2D b = m.getBounds();
					r = new Rectangle2D.Double(r.getX(), r.getY(), b.getWidth(), b.getHeight());
				}
				m.setBounds(new Rectangle2D.Double(r.getX(), r.getY(), Math.max(1, r.getWidth()), Math.max(1, r.getHeight())));
				setMode(NO_MODE);
				addMember(m);
			} else if (d == DRAG_MARQUEE) {
				Vector<Object> v = new Vector<Object>();
				for (VisualMember m : canvas.getMembers()) {
					if (rubberBand.intersects(m.getBounds())) {
						v.add(m);
					}
				}
				if (!v.isEmpty()) {
					getSelectionModel().setSelection(v.toArray());
				}
			} else if (d == DRAG_GUIDE) {
				float f = getGuides().getGuides(guideVertical)[guideIndex];
				if (f < 0 || f > (guideVertical ? getContentsWidth() : getContentsHeight())) {
					getGuides().remove(guideVertical, guideIndex);
				}
				changeGuides(guidesBefore, getGuideState());
			}
			moving = null;
			rubberBand = null;
			dragControls = null;
			contents.repaint();
		}

		public void mouseMoved(MouseEvent e) {
			if (canvas == null || mode != NO_MODE) {
				return;
			}
			Cursor c = textControls.getCursor(e.getPoint());
			for (VisualComponentControls v : getVisualComponentControls()) {
				if (c == null && v.isActive()) {
					c = v.getCursor(e.getPoint());
				}
			}
			if (c == null && getGuideAt(e.getPoint()) != null) {
				c = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
			}
			contents.setCursor(c != null ? c : Cursor.getDefaultCursor());
		}
	}

	/** The panel the page is painted in; it fills the view while the zoom is to fit. */
	class ContentPanel extends JPanel implements Scrollable {
		ContentPanel() {
			super(null);
		}

		public Dimension getPreferredSize() {
			double m = isZoomToFit() ? 0.6 : getMagnification();
			return new Dimension((int) (getContentsWidth() * m) + 2 * getMargin(), (int) (getContentsHeight() * m) + 2 * getMargin());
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
			g.setTransform(screen);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			paintOverlays(g);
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
