/*
 * Checks that a misspelt word in a text box is found, that SpellCheckEditor puts a replacement
 * first in a contextual menu built for a point over the word, and that choosing it changes the
 * text through an action that can be undone.
 */
package com.t4l.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.action.ActionManager;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SimpleSelectionModel;
import com.t4l.editor.SpellCheckEditor;
import com.t4l.visual.VisualTextBox;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

/** Spelling suggestions in the contextual menu (job E5). */
class SpellCheckTest {
	@Test
	void aMisspeltWordGetsASuggestionThatReplacesIt() {
		SpellCheck.initialize();
		VisualTextBox t = new VisualTextBox("My hapy house", false);
		t.checkSpelling();
		assertEquals(1, t.getRangeBounds(0, 13).size());

		ActionManager actions = new ActionManager();
		DocumentEditor d = new DocumentEditor(null, new SimpleSelectionModel(), actions);
		// A minimal DocumentManager with no root frame, returning the editor whose ActionManager
		// records the change.
		SpellCheckEditor editor = new SpellCheckEditor(d.getSelectionModel(), new DocumentManager() {
			public JFrame getRootFrame() {
				return null;
			}

			public DocumentEditor getSelectedDocumentEditor() {
				return d;
			}
		}, false, true);
		// Characters 3 to 7 cover hapy; the menu is asked for at the center of that range.
		Rectangle2D word = t.getRangeBounds(3, 7).get(0);
		JPopupMenu menu = new JPopupMenu();
		editor.updateContextualMenuSuggestions(menu, t, new Point2D.Double(word.getCenterX(), word.getCenterY()));
		assertTrue(menu.getComponentCount() > 0);
		assertEquals("happy", ((JMenuItem) menu.getComponent(0)).getText());
		((JMenuItem) menu.getComponent(0)).doClick();
		assertEquals("My happy house", t.getText());
		// Undo restores the original text, showing the replacement was recorded by the
		// ActionManager.
		actions.undo();
		assertEquals("My hapy house", t.getText());
	}
}
