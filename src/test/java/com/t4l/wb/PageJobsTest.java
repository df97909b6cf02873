package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.UserCancelledException;
import com.t4l.debug.Debugger;
import com.t4l.editor.CompoundObjectEditor;
import com.t4l.editor.Editor;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.prefs.general.TextBoxPreference;
import com.t4l.swing.P4LBrowser;
import com.t4l.swing.P4LStandIn;
import com.t4l.util.Strings;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.wb.editor.WBAddToAllEditor;
import com.t4l.wb.editor.WBCanvasApplyToAllEditor;
import com.t4l.wb.editor.WBCanvasFillableEditor;
import com.t4l.wb.editor.WBCanvasNameEditor;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** P1-P3: adding pages, the page strip, and the page editors. */
class PageJobsTest {
	WebBlenderFrame frame;

	@BeforeEach
	void openFrame() throws Exception {
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		SwingUtilities.invokeAndWait(() -> frame = new WebBlenderFrame(null));
	}

	@AfterEach
	void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	void run(AbstractAction command) throws Exception {
		SwingUtilities.invokeAndWait(() -> command.actionPerformed(new ActionEvent(command, ActionEvent.ACTION_PERFORMED, null)));
	}

	/** Adds blank pages as Page > Add Page does, after the 750 ms that keep repeated clicks out. */
	void addPages(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			frame.addCanvasTimer = 0;
			run(frame.actions.addPageNew);
		}
	}

	void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	String[] names() {
		VisualCanvas[] c = frame.group.getCanvases();
		String[] s = new String[c.length];
		for (int i = 0; i < c.length; i++) s[i] = c[i].getName();
		return s;
	}

	/** The editor of this class among the Options tab's editors (inside compound editors too). */
	<T extends Editor> T editor(Class<T> c) {
		for (Editor e : frame.getEditingPanel().getObjectEditors()) {
			for (Editor x : e instanceof CompoundObjectEditor ? ((CompoundObjectEditor) e).getEditors() : new Editor[] {e}) {
				if (c.isInstance(x)) return c.cast(x);
			}
		}
		throw new AssertionError(c.getName());
	}

	static JButton button(Container c) {
		for (Component k : c.getComponents()) {
			JButton b = k instanceof JButton ? (JButton) k : k instanceof Container ? button((Container) k) : null;
			if (b != null) return b;
		}
		return null;
	}

	static Component find(Container c, Class<?> k) {
		for (Component x : c.getComponents()) {
			Component y = k.isInstance(x) ? x : x instanceof Container ? find((Container) x, k) : null;
			if (y != null) return y;
		}
		return null;
	}

	/** Types the text into the input dialog shown (or answers a message with OK). */
	static void answer(String text) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				JOptionPane p = w instanceof JDialog && w.isShowing() ? FileJobsTest.find(w) : null;
				if (p != null) {
					SwingUtilities.invokeAndWait(() -> {
						if (text != null) p.setInputValue(text);
						p.setValue(p.getOptions() == null ? JOptionPane.OK_OPTION : p.getOptions()[0]);
					});
					Thread.sleep(200);
					return;
				}
			}
		}
		throw new AssertionError("no dialog was shown");
	}

	/** P1: Page > Add Page > Blank Page adds "Page 2" after the shown page (once per 750 ms); undo takes it away. */
	/** R1: a new text box grows with its text only while "grow text boxes" is on; off, its text scrolls. */
	@Test
	void newTextBoxGrowsOnlyWithThePreference() throws Exception {
		for (boolean grow : new boolean[] {false, true}) {
			PreferenceManager.roaming.setBoolean(TextBoxPreference.KEY, grow);
			edt(frame::addText);
			VisualScrollPane p = (VisualScrollPane) frame.getSelectionModel().getLeadingSelection();
			double h = p.getBounds().getHeight();
			edt(() -> ((VisualTextBox) p.getChildAt(0)).setText("1\n2\n3\n4\n5\n6\n7"));
			assertEquals(grow, p.getBounds().getHeight() > h);
		}
	}

	@Test
	void addBlankPageAndUndo() throws Exception {
		run(frame.actions.addPageNew);
		run(frame.actions.addPageNew);
		assertArrayEquals(new String[] {"Page 1", "Page 2"}, names());
		assertSame(frame.group.getCanvas(1), frame.getSelectionModel().getLeadingSelection());
		assertTrue(frame.actions.addPageNew.isEnabled());
		edt(() -> frame.actionManager.undo());
		assertArrayEquals(new String[] {"Page 1"}, names());
	}

	/** P1: a folder of pictures becomes one page per picture, in natural name order, as one undoable step. */
	@Test
	void pagesFromAFolderInNaturalOrder() throws Exception {
		File dir = Files.createTempDirectory("pictures").toFile();
		for (String n : new String[] {"b10", "b2", "b1"}) {
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, n + ".png"));
		}
		frame.addCanvas(dir);
		for (int i = 0; i < 100 && frame.group.getCanvasCount() < 4; i++) Thread.sleep(100);
		assertArrayEquals(new String[] {"Page 1", "b1", "b2", "b10"}, names());
		assertEquals(1, frame.group.getCanvas(3).getMembers().length);
		edt(() -> frame.actionManager.undo());
		assertEquals(1, frame.group.getCanvasCount());
	}

	/** P1: Page > Add Page > Pics4Learning: of the pictures the service finds by a word, the one clicked becomes a page. */
	@Test
	void pageFromThePictureService() throws Exception {
		HttpServer server = P4LStandIn.start(0, MiscIO.getMediaDirectory("Photos"), MiscIO.getMediaDirectory("Clip Art"));
		System.setProperty(P4LBrowser.URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/pics");
		try {
			run(frame.actions.addPagePics);
			JTextField word = (JTextField) find(frame.pics4learningBrowser, JTextField.class);
			edt(() -> {
				word.setText("SUN");
				word.postActionEvent();
			});
			edt(() -> button(frame.pics4learningBrowser).doClick());
			for (int i = 0; i < 100 && frame.group.getCanvasCount() < 2; i++) Thread.sleep(100);
			assertEquals(2, frame.group.getCanvasCount());
			assertEquals("Sun.png", frame.group.getCanvas(1).getMembers()[0].getName());
		} finally {
			System.clearProperty(P4LBrowser.URL_KEY);
			server.stop(0);
		}
	}

	/** P2: Delete in the strip removes pages, but a project always keeps a page. */
	@Test
	void deleteFromTheStripNeverRemovesTheLastPage() throws Exception {
		WBScrollingPreviewStrip.PageList list = frame.strip.list;
		VisualCanvas first = frame.getCanvas();
		edt(() -> list.delete(new int[] {0}));
		assertArrayEquals(new VisualCanvas[] {first}, frame.group.getCanvases());
		addPages(1);
		VisualCanvas second = frame.group.getCanvas(1);
		edt(() -> list.delete(new int[] {0, 1}));
		assertEquals(1, frame.group.getCanvasCount());
		assertNotSame(first, frame.group.getCanvas(0));
		assertNotSame(second, frame.group.getCanvas(0));
		edt(() -> frame.actionManager.undo());
		edt(() -> list.delete(new int[] {0}));
		assertArrayEquals(new VisualCanvas[] {second}, frame.group.getCanvases());
	}

	/** P2: with 60 pages the strip keeps its height and scrolls sideways. */
	@Test
	void manyPagesScrollSidewaysInTheStrip() throws Exception {
		int height = frame.strip.getHeight();
		edt(() -> {
			for (int i = 1; i < 60; i++) frame.addCanvas(false, false);
		});
		edt(() -> frame.validate());
		assertEquals(60, frame.group.getCanvasCount());
		assertEquals(height, frame.strip.getHeight());
		assertTrue(frame.strip.list.getWidth() > 2 * frame.strip.getWidth());
	}

	/** P2: Duplicate on a selected page inserts a copy after it; undo removes the copy. */
	@Test
	void duplicatePageIsUndoable() throws Exception {
		VisualCanvas page = frame.getCanvas();
		edt(() -> {
			frame.add(new VisualMember[] {new VisualBox(new Rectangle2D.Float(10, 10, 50, 40), true)}, null, 0, false, true);
			frame.getSelectionModel().setSelection(new Object[] {page});
			frame.duplicate();
		});
		assertEquals(2, frame.group.getCanvasCount());
		VisualCanvas copy = frame.group.getCanvas(1);
		assertNotSame(page, copy);
		assertEquals(1, copy.getMembers().length);
		assertNotSame(page.getMembers()[0], copy.getMembers()[0]);
		edt(() -> frame.actionManager.undo());
		assertArrayEquals(new VisualCanvas[] {page}, frame.group.getCanvases());
	}

	/** P3: a click on an empty spot selects the page, so its editors stay; Debug > Selection prints the tree. */
	@Test
	void emptyClickSelectsThePage() throws Exception {
		VisualCanvas page = frame.getCanvas();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		Debugger.setMask(Debugger.SELECTION_MASK, true);
		System.setErr(new PrintStream(err, true));
		try {
			edt(() -> {
				frame.add(new VisualMember[] {new VisualBox(new Rectangle2D.Float(10, 10, 50, 40), true)}, null, 0, false, true);
				frame.getSelectionModel().setSelection(null); // what the page panel passes for an empty click
				frame.getEditingPanel().updateMainContents();
			});
		} finally {
			System.setErr(old);
			Debugger.setMask(Debugger.SELECTION_MASK, false);
		}
		assertArrayEquals(new Object[] {page}, frame.getSelectionModel().getSelection());
		editor(WBCanvasFillableEditor.class);
		assertTrue(err.toString().contains("VisualCanvas Page 1"));
	}

	/** P3: Rename Page refuses a name another page has, asks again, and is undoable. */
	@Test
	void renameKeepsNamesUnique() throws Exception {
		addPages(1);
		WBCanvasNameEditor editor = editor(WBCanvasNameEditor.class);
		boolean[] cancelled = {false};
		SwingUtilities.invokeLater(() -> {
			try {
				editor.changeName();
			} catch (UserCancelledException e) {
				cancelled[0] = true;
			}
		});
		answer("Page 1");
		answer(null);
		answer("Home");
		Thread.sleep(300);
		assertFalse(cancelled[0]);
		assertArrayEquals(new String[] {"Page 1", "Home"}, names());
		edt(() -> frame.actionManager.undo());
		assertArrayEquals(new String[] {"Page 1", "Page 2"}, names());
	}

	/** P3: Apply to All Pages gives the other pages this page's fill, except locked pages. */
	@Test
	void applyFillToAllSkipsLockedPages() throws Exception {
		addPages(2);
		VisualCanvas[] c = frame.group.getCanvases();
		c[1].setLocked(true);
		edt(() -> {
			frame.getSelectionModel().setSelection(new Object[] {c[2]});
			editor(WBCanvasFillableEditor.class).setFill(Color.orange, null);
			frame.getEditingPanel().updateMainContents();
			button(editor(WBCanvasApplyToAllEditor.class).getPanel()).doClick();
		});
		assertEquals(Color.orange, c[0].getFill());
		assertEquals(Color.white, c[1].getFill());
		edt(() -> frame.actionManager.undo());
		assertEquals(Color.white, c[0].getFill());
		assertEquals(Color.orange, c[2].getFill());
	}

	/** P3: Add to All Pages puts a copy of the selected member on every other page, as one undoable step. */
	@Test
	void addSelectedToAllPages() throws Exception {
		addPages(2);
		VisualCanvas[] c = frame.group.getCanvases();
		VisualBox box = new VisualBox(new Rectangle2D.Float(10, 10, 50, 40), true);
		edt(() -> {
			frame.getSelectionModel().setSelection(new Object[] {c[0]});
			frame.add(new VisualMember[] {box}, null, 0, false, true);
			frame.getEditingPanel().updateMainContents();
			button(editor(WBAddToAllEditor.class).getPanel()).doClick();
		});
		for (VisualCanvas page : c) assertEquals(1, page.getMembers().length);
		assertNotSame(box, c[1].getMembers()[0]);
		assertEquals(box.getBounds(), c[2].getMembers()[0].getBounds());
		edt(() -> frame.actionManager.undo());
		assertEquals(0, c[1].getMembers().length + c[2].getMembers().length);
	}

	/** P3: a locked page keeps its fill and its name. */
	@Test
	void lockedPageRefusesEdits() throws Exception {
		VisualCanvas page = frame.getCanvas();
		page.setLocked(true);
		int actions = frame.actionManager.getPerformedActionCount();
		edt(() -> {
			frame.getSelectionModel().setSelection(new Object[] {page});
			editor(WBCanvasFillableEditor.class).setFill(Color.orange, null);
			editor(WBCanvasNameEditor.class).changeName();
		});
		assertEquals(Color.white, page.getFill());
		assertEquals("Page 1", page.getName());
		assertEquals(actions, frame.actionManager.getPerformedActionCount());
	}
}
