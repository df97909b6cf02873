/*
 * Starts in-place text editing with a double-click and types through the panel's key listeners. It
 * then checks that the typing forms one undoable action, that redo reapplies it, and that Escape
 * ends editing with the box's scroll pane selected. Mouse events go through dispatchEvent on the
 * content panel. Key events are handed straight to the listeners.
 */
package com.t4l.visual.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.action.ActionManager;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SimpleSelectionModel;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** Typing into a text box in place (job E2). */
class TextEditingTest {
	/** Gives a key to the panel's key listeners (the panel has no keyboard focus here). */
	static void key(JPanel c, KeyEvent e) {
		// Typed characters go to keyTyped and every other event id, here only presses, goes to
		// keyPressed; no release is ever sent.
		for (KeyListener l : c.getKeyListeners()) {
			if (e.getID() == KeyEvent.KEY_TYPED) {
				l.keyTyped(e);
			} else {
				l.keyPressed(e);
			}
		}
	}

	@Test
	void typingInsertsTextAndUndoRemovesIt() {
		ActionManager actions = new ActionManager();
		SimpleSelectionModel selection = new SimpleSelectionModel();
		DroppableVisualCanvasPanel panel = new DroppableVisualCanvasPanel(new DocumentEditor(null, selection, actions));
		VisualCanvas page = new VisualCanvas(Color.white, 800, 600);
		VisualTextBox text = new VisualTextBox("Hello", false);
		// The page member is the scroll pane wrapping the text box, so positions come from the
		// pane while the text and caret are read from the box.
		VisualScrollPane pane = VisualScrollPane.create(text, false, false, null);
		pane.translate(100, 100);
		page.add(pane);
		panel.setCanvas(page);
		panel.setMagnification("100");
		JPanel c = panel.getContentPanel();
		c.setSize(1000, 800);

		// A double-click after the text puts the caret at its end.
		Point2D end = panel.getAbstractTransform().transform(new Point2D.Double(pane.getBounds().getMaxX() - 4, pane.getBounds().getCenterY() - 8), null);
		Point p = new Point((int) end.getX(), (int) end.getY());
		// Two press and release pairs, with click counts 1 and then 2, make the double-click.
		for (int clicks = 1; clicks <= 2; clicks++) {
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, clicks, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, clicks, false, MouseEvent.BUTTON1));
		}
		assertTrue(text.isEditing());
		assertEquals(5, text.getCaret());
		for (char ch : " world".toCharArray()) {
			key(c, new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		}
		// Backspace removes the last typed 'd', leaving "Hello worl".
		key(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
		assertEquals("Hello worl", text.getText());
		// The six typed characters and the backspace are counted as a single action.
		assertEquals(1, actions.getPerformedActionCount());

		// One undo removes the whole edit and brings back "Hello".
		actions.undo();
		assertEquals("Hello", text.getText());
		actions.redo();
		assertEquals("Hello worl", text.getText());
		key(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, (char) 27));
		assertEquals(false, text.isEditing());
		// Leaving the editor selects the scroll pane that holds the text box.
		assertEquals(pane, selection.getLeadingSelection());
	}
}
