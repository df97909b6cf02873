/*
 * Drives a canvas panel with synthetic mouse events and checks selecting, moving, rotating,
 * drawing a shape, locking and playback mode, using the undo stack wherever an edit is made. The
 * fields build a fresh editor, selection model, panel and an 800 by 600 page with one 200 by 100
 * box at (100, 100). setUp adds the box and sizes the panel at 100 percent. drag and screen
 * convert page coordinates to panel pixels through the panel's transform, so the tests are written
 * in page units.
 */
package com.t4l.visual.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.t4l.action.ActionManager;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SimpleSelectionModel;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.controls.VisualComponentControls;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Page editing through the panel's own mouse handling (jobs E1, E2 shapes, E6). */
class PageEditingTest {
	/**
	 * JUnit makes a new instance for each test method, so every test starts with its own action
	 * manager, selection, panel, page and box.
	 */
	ActionManager actions = new ActionManager();
	SimpleSelectionModel selection = new SimpleSelectionModel();
	DocumentEditor editor = new DocumentEditor(null, selection, actions);
	DroppableVisualCanvasPanel panel = new DroppableVisualCanvasPanel(editor);
	VisualCanvas page = new VisualCanvas(Color.white, 800, 600);
	VisualBox box = new VisualBox(new Rectangle2D.Float(100, 100, 200, 100), true);

	@BeforeEach
	void setUp() {
		// With no outline drawn, black pixels that pixelsAround finds near the box's corner come
		// from the selection handles.
		box.setStrokeActive(false);
		page.add(box);
		panel.setCanvas(page);
		panel.setMagnification("100");
		panel.setSize(1000, 800);
		panel.validate();
		// The content panel receives the events and is painted in pixelsAround, so it gets a size
		// of its own; a zero size would leave no image to paint.
		panel.getContentPanel().setSize(1000, 800);
	}

	/** A press, drags and a release between page points. */
	void drag(Point2D from, Point2D to, int modifiers) {
		JPanel c = panel.getContentPanel();
		Point a = screen(from), b = screen(to);
		// The press carries BUTTON1_DOWN_MASK, while the release further down omits it because the
		// button is up by then.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, a.x, a.y, 1, false, MouseEvent.BUTTON1));
		for (int i = 1; i <= 4; i++) {
			// Four steps at the quarter points; integer division rounds the middle ones down, but
			// step 4 lands exactly on b, so the total move is b minus a.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, a.x + (b.x - a.x) * i / 4, a.y + (b.y - a.y) * i / 4, 1,
					false, MouseEvent.BUTTON1));
		}
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, modifiers, b.x, b.y, 1, false, MouseEvent.BUTTON1));
	}

	Point screen(Point2D p) {
		Point2D s = panel.getAbstractTransform().transform(p, null);
		// Rounding rather than truncating picks the pixel nearest the transformed point.
		return new Point((int) Math.round(s.getX()), (int) Math.round(s.getY()));
	}

	@Test
	void clickSelectsAndDraggingMovesAMemberAndUndoRestoresIt() {
		// A drag with the same start and end acts as a click on the box.
		drag(new Point2D.Double(150, 150), new Point2D.Double(150, 150), 0);
		assertArrayEquals(new Object[] {box}, selection.getSelection());
		drag(new Point2D.Double(150, 150), new Point2D.Double(250, 190), 0);
		// The drag moved by (100, 40), so the box's top left goes from (100, 100) to (200, 140)
		// and its size stays 200 by 100.
		assertEquals(new Rectangle2D.Double(200, 140, 200, 100), box.getBounds());
		actions.undo();
		assertEquals(new Rectangle2D.Double(100, 100, 200, 100), box.getBounds());
		// A click at (700, 500), outside the box but on the page, empties the selection.
		drag(new Point2D.Double(700, 500), new Point2D.Double(700, 500), 0);
		assertEquals(0, selection.getSelectionSize());
	}

	@Test
	void aLockedMemberDoesNotMove() {
		box.setLocked(true);
		drag(new Point2D.Double(150, 150), new Point2D.Double(250, 190), 0);
		assertArrayEquals(new Object[] {box}, selection.getSelection());
		assertEquals(new Rectangle2D.Double(100, 100, 200, 100), box.getBounds());
		// The refused move records no action, so nothing is left to undo.
		assertEquals(0, actions.getPerformedActionCount());
	}

	@Test
	void theRotateHandleTurnsTheSelection() {
		selection.setSelection(new Object[] {box});
		Point2D handle = new Point2D.Double(200, 100 - 20 / panel.getMagnification());
		// The drag goes from above the centre (200, 150) to (400, 150), straight right of it,
		// which is a quarter turn, so width and height swap.
		drag(handle, new Point2D.Double(200 + 200, 150), 0);
		Rectangle2D r = box.getBounds();
		assertEquals(100, r.getWidth(), 1); // turned by 90 degrees about its centre (200, 150)
		assertEquals(200, r.getHeight(), 1);
		// The whole rotating drag is one action, so a single undo restores the original 200 width.
		assertEquals(1, actions.getPerformedActionCount());
		actions.undo();
		assertEquals(200, box.getBounds().getWidth(), 0.01);
	}

	@Test
	void theRectangleToolDrawsAShape() {
		// The given box acts as a template: its 200 by 200 size does not carry over, and the new
		// member takes the dragged rectangle from (400, 300) to (500, 350), which is 100 by 50.
		panel.setShapeMode(new VisualBox(new Rectangle2D.Float(0, 0, 200, 200), true));
		drag(new Point2D.Double(400, 300), new Point2D.Double(500, 350), 0);
		assertEquals(2, page.getMembers().length);
		VisualComponent added = page.getMembers()[1];
		assertEquals(new Rectangle2D.Double(400, 300, 100, 50), added.getBounds());
		assertArrayEquals(new Object[] {added}, selection.getSelection());
		// After one shape is drawn, the panel returns to no mode.
		assertEquals(VisualCanvasPanel.NO_MODE, panel.getMode());
		actions.undo();
		assertEquals(1, page.getMembers().length);
	}

	@Test
	void playbackShowsNoHandlesAndEditsNothing() {
		selection.setSelection(new Object[] {box});
		Point handle = screen(new Point2D.Double(100, 100));
		// Before playback, pixelsAround finds black near the selected box's top-left corner, which
		// shows a handle is painted there.
		assertNotEquals(-1, pixelsAround(handle));
		panel.setMode(VisualCanvasPanel.PLAYBACK_MODE);
		assertEquals(-1, pixelsAround(handle)); // only the page and the box: no black handle edge
		drag(new Point2D.Double(150, 150), new Point2D.Double(250, 190), 0);
		assertEquals(new Rectangle2D.Double(100, 100, 200, 100), box.getBounds());
	}

	/** Paints the panel and returns -1 if no pixel near p is black (a handle's edge), else 0. */
	int pixelsAround(Point p) {
		JPanel c = panel.getContentPanel();
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		int s = VisualComponentControls.getHandleSize();
		// Scans a square of side 2s + 1 centred on p; p must lie at least s pixels inside the
		// image, or getRGB throws.
		for (int x = p.x - s; x <= p.x + s; x++) {
			for (int y = p.y - s; y <= p.y + s; y++) {
				// Masking off the alpha byte means only pure black, RGB 0, counts as a handle
				// edge.
				if ((img.getRGB(x, y) & 0xffffff) == 0) {
					return 0;
				}
			}
		}
		return -1;
	}
}
