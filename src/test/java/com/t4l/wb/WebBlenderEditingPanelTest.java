/*
 * Builds a main window on the event thread and checks the editors of its Options tab. Before
 * building it, the test points the home directory at a new temporary folder and loads preferences,
 * strings and media paths. The first editor must be the lock editor and the last the sound editor.
 * The one before last is a compound page editor whose first member edits the canvas fill. A fill
 * set on the canvas and announced through the selection model must then show in that fill editor's
 * first colour well.
 */
package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.doc.swing.EditingPanel;
import com.t4l.editor.CompoundObjectEditor;
import com.t4l.editor.Editor;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.wb.editor.WBCanvasFillableEditor;
import com.t4l.wb.editor.WBLockEditor;
import com.t4l.wb.editor.WBSoundEditor;
import java.awt.Color;
import java.nio.file.Files;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class WebBlenderEditingPanelTest {
	@Test
	void optionsTabBuildsEveryEditorAndFollowsTheSelection() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		WebBlenderFrame[] frame = new WebBlenderFrame[1];
		// The one-element array lets the lambda hand the frame it built on the event thread back
		// to the test thread.
		SwingUtilities.invokeAndWait(() -> frame[0] = new WebBlenderFrame(null));
		EditingPanel panel = frame[0].getEditingPanel();
		Editor[] editors = panel.getObjectEditors();
		for (Editor e : editors)
			assertNotNull(e);
		assertTrue(editors[0] instanceof WBLockEditor);
		assertTrue(editors[editors.length - 1] instanceof WBSoundEditor);
		CompoundObjectEditor pageEditor = (CompoundObjectEditor) editors[editors.length - 2];
		WBCanvasFillableEditor fillEditor = (WBCanvasFillableEditor) pageEditor.getEditors()[0];

		// The first page is selected at start: its editors show, the member editors do not.
		assertTrue(pageEditor.getPanel().isVisible());
		assertTrue(fillEditor.getPanel().isVisible());
		assertFalse(editors[0].getPanel().isVisible());

		// A change to the selected page reaches the editors.
		SwingUtilities.invokeAndWait(() -> {
			frame[0].getCanvas().setFill(Color.orange);
			frame[0].getSelectionModel().fireAllDocumentChanged();
		});
		// This empty task is queued behind the change, so any work the change queued on the event
		// thread has run before the colour is read.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals(Color.orange, fillEditor.getColorWells()[0].getColor());
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}
}
