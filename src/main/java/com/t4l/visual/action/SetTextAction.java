package com.t4l.visual.action;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.text.BasicElement;
import com.t4l.visual.VisualTextBox;

/**
 * A change of the styled text of some text boxes, made already: the runs (and, while editing,
 * the caret and selection) before it are kept, and those after it are taken when the action is
 * made. Perform and redo set the text after, undo the text before. Successive actions with the
 * same non-null event key on the same boxes (one burst of typing) are undone as one. The selection
 * stays as it is (text being edited stays selected).
 */
public class SetTextAction extends Action {
	final VisualTextBox[] boxes;
	final BasicElement[][] after;
	final int[][] caretAfter;
	BasicElement[][] before;
	int[][] caretBefore;
	final Object eventKey;

	/**
	 * @param before each box's runs before the change (getElements).
	 * @param caretBefore each box's caret and anchor before the change ({-1, -1} when not editing).
	 * @param eventKey the burst of typing this change belongs to, or null.
	 */
	public SetTextAction(DocumentEditor d, VisualTextBox[] boxes, BasicElement[][] before, int[][] caretBefore, Object eventKey) throws LockedException {
		super(d, boxes, null, null);
		this.boxes = boxes;
		this.before = before;
		this.caretBefore = caretBefore;
		this.eventKey = eventKey;
		after = new BasicElement[boxes.length][];
		for (int i = 0; i < boxes.length; i++) {
			after[i] = boxes[i].getElements();
		}
		caretAfter = getCarets(boxes);
	}

	/** The caret and anchor of each box. */
	public static int[][] getCarets(VisualTextBox[] boxes) {
		int[][] c = new int[boxes.length][];
		for (int i = 0; i < c.length; i++) {
			c[i] = new int[] {boxes[i].getCaret(), boxes[i].getAnchor()};
		}
		return c;
	}

	static void set(VisualTextBox[] boxes, BasicElement[][] e, int[][] carets) {
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].setElements(e[i]);
			if (boxes[i].isEditing() && carets[i][0] >= 0) {
				boxes[i].setSelection(carets[i][0], carets[i][1]);
			}
		}
	}

	protected void doWork() {
		set(boxes, after, caretAfter);
	}

	protected void undoWork() {
		set(boxes, before, caretBefore);
	}

	/** Joins an earlier action of the same burst: this one then undoes to the text before it. */
	protected boolean concatenateAfter(Action earlier) {
		if (eventKey == null || !(earlier instanceof SetTextAction) || eventKey != ((SetTextAction) earlier).eventKey
				|| !java.util.Arrays.equals(boxes, ((SetTextAction) earlier).boxes)) {
			return false;
		}
		before = ((SetTextAction) earlier).before;
		caretBefore = ((SetTextAction) earlier).caretBefore;
		return true;
	}
}
