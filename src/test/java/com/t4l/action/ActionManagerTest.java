/*
 * Checks that ActionManager undoes and redoes an add and a move of a box in order, and that its
 * dirty flag follows the saved point. It also checks that building a ChangeObjectsAction on a
 * locked box throws LockedException.
 */
package com.t4l.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SimpleSelectionModel;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.action.ChangeObjectsAction;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

/** E3: undo and redo of an add and of a move, and the saved state coming back. */
class ActionManagerTest {
	@Test
	void undoAndRedoRestoreAnAddAndAMembersBounds() throws Exception {
		ActionManager actions = new ActionManager();
		DocumentEditor editor = new DocumentEditor(null, new SimpleSelectionModel(), actions);
		VisualCanvas page = new VisualCanvas(Color.white, 800, 600);
		VisualBox box = new VisualBox(new Rectangle2D.Float(100, 100, 200, 100), true);

		actions.perform(new AddAction(editor, page, new VectorSelectableNode[] {box}, 0, false, 0));
		// Marks the state after the add as saved, so dirtiness from here on depends only on the
		// move.
		actions.savePerformed();
		actions.perform(new ChangeObjectsAction(editor, new VisualBox[] {box}, AffineTransform.getTranslateInstance(50, 20)));
		// Translating by (50, 20) moves the origin from (100, 100) to (150, 120) and keeps the 200
		// by 100 size.
		assertEquals(new Rectangle2D.Double(150, 120, 200, 100), box.getBounds());
		assertTrue(actions.isDirty());

		// Undoing the move returns to the state marked saved, so the manager reports clean again.
		actions.undo();
		assertEquals(new Rectangle2D.Double(100, 100, 200, 100), box.getBounds());
		assertFalse(actions.isDirty());
		// The second undo takes the box off the page and leaves both actions waiting to be redone.
		actions.undo();
		assertEquals(0, page.getMembers().length);
		assertEquals(2, actions.getUndoneActionCount());

		// Redo replays in the original order: the add first, then the move.
		actions.redo();
		actions.redo();
		assertEquals(box, page.getMembers()[0]);
		assertEquals(new Rectangle2D.Double(150, 120, 200, 100), box.getBounds());

		box.setLocked(true);
		try {
			// The exception must come from the constructor itself, before anything is performed;
			// reaching the next line fails the test.
			new ChangeObjectsAction(editor, new VisualBox[] {box}, new AffineTransform());
			throw new AssertionError("a locked member was changed");
		} catch (LockedException e) {
		}
	}
}
