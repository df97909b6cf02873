package com.t4l.editor;

import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.text.BasicElement;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.ChangeObjectsAction;
import com.t4l.visual.action.SetTextAction;

import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * What the text editors share (its resources/ folder holds their alignment icons): the text boxes
 * of a selection, and undoable changes of their characters, which apply to the selected characters
 * of a box edited in place and to all its text otherwise.
 */
public class VisualTextBoxEditor {
	/** The text boxes among the objects: scroll panes by the text they show, buttons by their text. */
	public static VisualTextBox[] getTextBoxes(Object[] objects) {
		Vector<VisualTextBox> v = new Vector<VisualTextBox>();
		for (Object o : objects) {
			if (o instanceof VisualScrollPane && ((VisualScrollPane) o).getChildCount() > 0)
				o = ((VisualScrollPane) o).getChildAt(0);
			if (o instanceof VisualGroup && ((VisualGroup) o).isButton())
				v.addAll(java.util.Arrays.asList(getTextBoxes(((VisualGroup) o).getChildArray())));
			if (o instanceof VisualTextBox && !v.contains(o))
				v.add((VisualTextBox) o);
		}
		return v.toArray(new VisualTextBox[v.size()]);
	}

	/** The characters of a box the editors change: the selected ones while editing, else all. */
	public static int[] getRange(VisualTextBox t) {
		int[] s = t.getSelection();
		return s[1] >= 0 ? s : new int[] {0, t.getTextLength()};
	}

	/** Sets character attributes (key, value, key, value...) on each box's range as one undoable change. */
	public static void setAttributes(DocumentEditor d, VisualTextBox[] boxes, Object... keysAndValues) {
		if (boxes.length == 0 || keysAndValues.length == 0)
			return;
		BasicElement[][] before = new BasicElement[boxes.length][];
		for (int i = 0; i < boxes.length; i++) {
			before[i] = boxes[i].getElements();
			int[] r = getRange(boxes[i]);
			for (int k = 0; k < keysAndValues.length; k += 2)
				boxes[i].setAttribute(r[0], r[1], (String) keysAndValues[k], keysAndValues[k + 1]);
		}
		int[][] carets = SetTextAction.getCarets(boxes);
		try {
			d.getActionManager().perform(new SetTextAction(d, boxes, before, carets, null));
		} catch (LockedException e) {
			for (int i = 0; i < boxes.length; i++)
				boxes[i].setElements(before[i]);
		}
	}

	/** Gives a property of each box a value as one undoable change; undo gives back each old value. */
	public static <T> void setProperty(DocumentEditor d, VisualTextBox[] boxes, Function<VisualTextBox, T> get, BiConsumer<VisualTextBox, T> set, T value) {
		final Vector<T> old = new Vector<T>();
		for (VisualTextBox t : boxes)
			old.add(get.apply(t));
		try {
			d.getActionManager().perform(new ChangeObjectsAction(d, boxes, () -> {
				for (VisualTextBox t : boxes)
					set.accept(t, value);
			}, () -> {
				for (int i = 0; i < boxes.length; i++)
					set.accept(boxes[i], old.get(i));
			}));
		} catch (LockedException e) {
		}
	}
}
