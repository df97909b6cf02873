package com.t4l.visual.controls;

import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SelectionModel;
import com.t4l.spell.SpellCheck;
import com.t4l.text.BasicElement;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.SetTextAction;
import com.t4l.visual.swing.VisualCanvasPanel;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Editing text in place. A double-click on the text of a text box, scroll pane or table cell that
 * is not locked (nor in a button) selects that text box and puts the caret there; a placeholder
 * text is selected whole, so that typing replaces it. Typing replaces the selected characters,
 * Backspace and Delete remove them (or the character before or after the caret), the arrows, Home
 * and End move the caret (with Shift they select), Ctrl+A selects all the text. In the box a press
 * moves the caret (Shift: selects to it), a drag selects, a double-click selects a word. Escape
 * selects the text's frame instead, and a press outside the box or another selection ends the
 * editing. Each burst of typing is one undoable change (SetTextAction); the text box paints the
 * caret and the selection.
 */
public class VisualTextControls extends VisualComponentControls {
	VisualTextBox box;
	/** The burst of typing the next change joins; null starts a new one. */
	Object typingKey;

	public VisualTextControls(VisualCanvasPanel vcp, DocumentEditor d) {
		super(vcp, d);
		final SelectionModel s = vcp.getSelectionModel();
		if (s != null) {
			s.addChangeListener(e -> {
				if (box != null && !s.contains(new Object[] {box})) {
					stop();
				}
			});
		}
	}

	/** The text box edited in place on the page shown, or null. */
	public VisualTextBox getTextBox() {
		if (box != null && (!box.isEditing() || box.getCanvas() != vcp.getCanvas() || vcp.getMode() != VisualCanvasPanel.NO_MODE)) {
			stop();
		}
		return box;
	}

	/** Ends the editing in place. */
	public void stop() {
		if (box != null) {
			box.stopEditing();
			box = null;
			typingKey = null;
			vcp.repaint();
		}
	}

	/** The member around the text: its scroll pane, or the text box. */
	static VisualMember getFrame(VisualTextBox t) {
		return t.getParent() instanceof VisualScrollPane ? (VisualScrollPane) t.getParent() : t;
	}

	/** The text box at a page point that may be edited, or null. */
	VisualTextBox getEditableTextBox(Point2D p) {
		VisualComponent c = vcp.getComponentAtPoint(p, true, false);
		if (c instanceof VisualScrollPane && ((VisualScrollPane) c).isVerticalScrollBarCapable()) {
			c = (VisualComponent) c.getChildAt(0);
		}
		if (!(c instanceof VisualTextBox) || !isMovable((VisualTextBox) c)) {
			return null;
		}
		VisualGroup g = ((VisualTextBox) c).getParentGroup((VisualTextBox) c);
		return g != null && g.isButton() ? null : (VisualTextBox) c;
	}

	public Cursor getCursor(Point p) {
		VisualTextBox t = getTextBox();
		return t != null && getFrame(t).getBounds().contains(vcp.transformToAbstract(p)) ? Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR) : null;
	}

	public boolean mousePressed(MouseEvent e) {
		Point2D p = vcp.transformToAbstract(e.getPoint());
		VisualTextBox t = getTextBox();
		if (t != null && getFrame(t).getBounds().contains(p)) {
			int o = t.getOffsetAt(p);
			int[] w = SpellCheck.getWordAt(t.getText(), o);
			if (e.getClickCount() >= 3 || e.getClickCount() == 2 && w != null) {
				t.setSelection(e.getClickCount() == 2 ? w[1] : t.getTextLength(), e.getClickCount() == 2 ? w[0] : 0);
			} else {
				t.setSelection(o, e.isShiftDown() ? t.getAnchor() : o);
			}
			selectionChanged();
			return true;
		}
		stop();
		t = e.getClickCount() == 2 && vcp.getMode() == VisualCanvasPanel.NO_MODE ? getEditableTextBox(p) : null;
		if (t == null) {
			return false;
		}
		vcp.getSelectionModel().setSelection(new Object[] {t});
		box = t;
		int o = t.getOffsetAt(p);
		t.setSelection(t.isDeleteTextWhenEditingBegins() ? t.getTextLength() : o, t.isDeleteTextWhenEditingBegins() ? 0 : o);
		t.checkSpelling();
		selectionChanged();
		return true;
	}

	public void mouseDragged(MouseEvent e) {
		VisualTextBox t = getTextBox();
		if (t != null) {
			t.setSelection(t.getOffsetAt(vcp.transformToAbstract(e.getPoint())), t.getAnchor());
			vcp.repaint();
		}
	}

	public void mouseReleased(MouseEvent e) {
		selectionChanged();
	}

	/** A new caret or selection: typing starts a new change, and the editors show the selected text. */
	void selectionChanged() {
		typingKey = null;
		vcp.repaint();
		vcp.getSelectionModel().fireAllDocumentChanged();
	}

	/** Selects all the text being edited; false when none is. */
	public boolean selectAll() {
		VisualTextBox t = getTextBox();
		if (t != null) {
			t.setSelection(t.getTextLength(), 0);
			selectionChanged();
		}
		return t != null;
	}

	/** Handles a key pressed while editing; true if it was used. */
	public boolean keyPressed(KeyEvent e) {
		VisualTextBox t = getTextBox();
		if (t == null) {
			return false;
		}
		int c = t.getCaret(), a = t.getAnchor(), k = e.getKeyCode(), to;
		boolean shift = e.isShiftDown(), command = e.isControlDown() || e.isMetaDown();
		Line2D caret = t.getCaret(c);
		double top = Math.min(caret.getY1(), caret.getY2()), bottom = Math.max(caret.getY1(), caret.getY2());
		if (command) {
			return k == KeyEvent.VK_A && selectAll();
		} else if (k == KeyEvent.VK_ESCAPE) {
			stop();
			vcp.getSelectionModel().setSelection(new Object[] {getFrame(t)});
			return true;
		} else if (k == KeyEvent.VK_BACK_SPACE || k == KeyEvent.VK_DELETE) {
			if (c != a) {
				replaceSelection("");
			} else if (k == KeyEvent.VK_BACK_SPACE ? c > 0 : c < t.getTextLength()) {
				replace(t, k == KeyEvent.VK_BACK_SPACE ? c - 1 : c, k == KeyEvent.VK_BACK_SPACE ? c : c + 1, "");
			}
			return true;
		} else if (k == KeyEvent.VK_LEFT) {
			to = c != a && !shift ? Math.min(c, a) : Math.max(0, c - 1);
		} else if (k == KeyEvent.VK_RIGHT) {
			to = c != a && !shift ? Math.max(c, a) : Math.min(t.getTextLength(), c + 1);
		} else if (k == KeyEvent.VK_UP || k == KeyEvent.VK_DOWN) {
			double h = bottom - top;
			to = t.getOffsetAt(new Point2D.Double(caret.getX1(), k == KeyEvent.VK_UP ? top - h / 2 : bottom + h / 2));
		} else if (k == KeyEvent.VK_HOME || k == KeyEvent.VK_END) {
			to = t.getOffsetAt(new Point2D.Double(k == KeyEvent.VK_HOME ? t.getBounds().getX() : t.getBounds().getMaxX(), (top + bottom) / 2));
		} else {
			return !e.isAltDown(); // the keys that type are used by keyTyped, not by menus
		}
		t.setSelection(to, shift ? a : to);
		selectionChanged();
		return true;
	}

	/** Types a character while editing; true if it was used. */
	public boolean keyTyped(KeyEvent e) {
		char ch = e.getKeyChar();
		if (getTextBox() == null || e.isControlDown() || e.isMetaDown() || ch == KeyEvent.CHAR_UNDEFINED || ch < ' ' && ch != '\n' && ch != '\r'
				|| ch == 127) {
			return false;
		}
		replaceSelection(ch == '\r' ? "\n" : String.valueOf(ch));
		return true;
	}

	/** Replaces the selected characters of the text being edited by the text, as an undoable change. */
	public void replaceSelection(String s) {
		VisualTextBox t = getTextBox();
		if (t != null) {
			replace(t, Math.min(t.getCaret(), t.getAnchor()), Math.max(t.getCaret(), t.getAnchor()), s);
		}
	}

	void replace(VisualTextBox t, int start, int end, String s) {
		VisualTextBox[] boxes = {t};
		BasicElement[][] before = {t.getElements()};
		int[][] carets = SetTextAction.getCarets(boxes);
		t.replace(start, end, s);
		t.setSelection(start + s.length(), start + s.length());
		if (typingKey == null) {
			typingKey = new Object();
		}
		try {
			documentEditor.getActionManager().perform(new SetTextAction(documentEditor, boxes, before, carets, typingKey));
		} catch (LockedException x) {
			t.setElements(before[0]);
			t.setSelection(carets[0][0], carets[0][1]);
		}
		vcp.repaint();
	}
}
