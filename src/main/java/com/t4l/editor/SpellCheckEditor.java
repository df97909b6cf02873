package com.t4l.editor;

import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.spell.SpellCheck;
import com.t4l.text.BasicElement;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.SetTextAction;
import java.awt.Component;
import java.awt.geom.Point2D;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** Offers spelling suggestions for the word under the mouse in a text box's contextual menu. */
public class SpellCheckEditor extends Editor {
	DocumentManager docManager;
	boolean menuItems, suggestions;

	/**
	 * @param menuItems whether the object menu offers a spelling check
	 * @param suggestions whether the contextual menu offers suggestions
	 */
	public SpellCheckEditor(SelectionModel selectionModel, DocumentManager docManager, boolean menuItems,
			boolean suggestions) {
		super(selectionModel);
		this.docManager = docManager;
		this.menuItems = menuItems;
		this.suggestions = suggestions;
	}

	public boolean acceptsObject(Object obj) {
		if (obj instanceof VisualScrollPane)
			obj = ((VisualScrollPane) obj).getChildAt(0);
		return obj instanceof VisualTextBox;
	}

	public Component getPanel() {
		return null;
	}

	public void updatePanel() {
	}

	/**
	 * Adds the suggestions for the misspelt word at the point (page units), if any: choosing one
	 * replaces the word as an undoable change.
	 */
	public void updateContextualMenuSuggestions(JPopupMenu menu, VisualComponent c, Point2D p) {
		if (!suggestions || !acceptsObject(c))
			return;
		final VisualTextBox t = VisualTextBoxEditor.getTextBoxes(new Object[] {c})[0];
		final int[] w = SpellCheck.getWordAt(t.getText(), t.getOffsetAt(p));
		if (w == null || SpellCheck.isCorrect(t.getText().substring(w[0], w[1])))
			return;
		for (final String s : SpellCheck.getSuggestions(t.getText().substring(w[0], w[1]), 5)) {
			JMenuItem item = new JMenuItem(s);
			item.addActionListener(e -> replace(t, w, s));
			menu.add(item);
		}
	}

	/** Replaces the characters from w[0] to w[1] by the word as one undoable change. */
	void replace(VisualTextBox t, int[] w, String word) {
		DocumentEditor d = docManager.getSelectedDocumentEditor();
		VisualTextBox[] boxes = {t};
		BasicElement[][] before = {t.getElements()};
		int[][] carets = SetTextAction.getCarets(boxes);
		t.replace(w[0], w[1], word);
		if (t.isEditing())
			t.setSelection(w[0] + word.length(), w[0] + word.length());
		try {
			d.getActionManager().perform(new SetTextAction(d, boxes, before, carets, null));
		} catch (LockedException e) {
			t.setElements(before[0]);
		}
	}
}
