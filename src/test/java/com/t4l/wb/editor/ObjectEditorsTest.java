/*
 * Drives the object editors of a real main window's Options tab through the changes they make to
 * page members, checking each member after the change and again after undo. A fresh frame is built
 * before each test and disposed after it. Helpers add members to its canvas, set the selection,
 * undo, find an editor by exact class and click items of an editor's object menu. All of them run
 * on the event thread, so the test reads state only after each step has finished there. Some tests
 * reach editor fields such as sliders and panels directly; a few open dialogs or start threads and
 * poll the open windows.
 */
package com.t4l.wb.editor;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.t4l.Tech4Learning;
import com.t4l.audio.AudioEntry;
import com.t4l.audio.AudioUtilities;
import com.t4l.editor.AlignmentEditor;
import com.t4l.editor.CompoundObjectEditor;
import com.t4l.editor.Editor;
import com.t4l.editor.GroupingEditor;
import com.t4l.editor.OrderEditor;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualShape;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;
import com.t4l.wb.WebBlenderPreview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.TargetDataLine;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** O1-O9: the object editors of the Options tab and the Object menu, each change and its undo. */
class ObjectEditorsTest {
	/**
	 * The window under test, rebuilt for each test.
	 */
	WebBlenderFrame frame;
	/**
	 * The canvas the frame shows once built; every helper adds its members here.
	 */
	VisualCanvas page;

	@BeforeEach
	void openFrame() throws Exception {
		// Points the home directory at a new temporary folder, then loads preferences, strings and
		// media paths before the frame is built.
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		// The frame is built on the event thread, and the field assigned inside the task is read
		// below once invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> frame = new WebBlenderFrame(null));
		page = frame.getCanvas();
	}

	@AfterEach
	void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/**
	 * Works like Runnable but may throw, so test steps can call methods that declare checked
	 * exceptions.
	 */
	interface Step {
		void run() throws Exception;
	}

	/** Runs on the event thread. */
	void edt(Step r) throws Exception {
		// A checked exception from the step is carried out in this slot and rethrown on the test
		// thread. Unchecked ones and failed assertions still leave through invokeAndWait, wrapped
		// in an InvocationTargetException.
		Exception[] x = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.run();
			} catch (Exception e) {
				x[0] = e;
			}
		});
		if (x[0] != null)
			throw x[0];
	}

	void select(Object... o) throws Exception {
		// Sets the frame's selection to exactly the given objects.
		edt(() -> frame.getSelectionModel().setSelection(o));
	}

	void undo() throws Exception {
		// Undoes the last step recorded by the document editor's action manager.
		edt(() -> frame.getDocumentEditor().getActionManager().undo());
	}

	<T extends VisualMember> T add(T m) throws Exception {
		// Adds the member to the canvas on the event thread and returns it typed as given, so
		// calls can chain.
		edt(() -> page.add(m));
		return m;
	}

	VisualShape shape(int x, int y) throws Exception {
		// Makes a 100 by 50 rectangle with its top-left corner at x, y.
		return add(new VisualShape(new Rectangle(x, y, 100, 50)));
	}

	/** The editor of exactly this class among the Options tab's editors. */
	<T extends Editor> T editor(Class<T> c) {
		// Compound editors are opened one level deep, so an editor nested in the page editor is
		// found too. The class must match exactly, so subclasses are skipped, and the first match
		// in panel order wins.
		for (Editor e : frame.getEditingPanel().getObjectEditors())
			for (Editor x : e instanceof CompoundObjectEditor ? ((CompoundObjectEditor) e).getEditors() : new Editor[] {e})
				if (x.getClass() == c)
					return c.cast(x);
		// With no match, the test fails with the class name.
		throw new AssertionError(c.getName());
	}

	/**
	 * Walks depth first and collects c and all its descendants of the type, parents before
	 * children, so index i is the i-th such component in tree order.
	 */
	static <T extends Component> List<T> find(Component c, Class<T> type) {
		List<T> l = new ArrayList<T>();
		if (type.isInstance(c))
			l.add(type.cast(c));
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				l.addAll(find(k, type));
		return l;
	}

	/** Clicks the item of the editor's object menu labelled by the key. */
	void menu(Editor e, String key) throws Exception {
		// Refreshes the editor's panel, has the editor fill a fresh menu, and clicks the first
		// item whose text equals the key's string. If no item matches, the test fails.
		edt(() -> {
			JMenu m = new JMenu();
			e.updatePanel();
			e.updateObjectMenu(m);
			for (Component c : m.getMenuComponents())
				if (c instanceof JMenuItem && Tech4Learning.strings.get(key).equals(((JMenuItem) c).getText())) {
					((JMenuItem) c).doClick();
					return;
				}
			fail(key);
		});
	}

	VisualScrollPane text(String s) throws Exception {
		// A text box inside a scroll pane, placed at 50, 50 with a size of 300 by 100.
		VisualScrollPane p = VisualScrollPane.create(new VisualTextBox(s, false), false, false, null);
		p.setBounds(new Rectangle2D.Float(50, 50, 300, 100));
		return add(p);
	}

	VisualImage image() throws Exception {
		// An 80 by 60 RGB picture, left all black.
		return add(new VisualImage(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB)));
	}

	@Test
	void o1TextFontAndAlignment() throws Exception {
		VisualScrollPane p = text("Hello");
		VisualTextBox t = (VisualTextBox) p.getChildAt(0);
		select(p);
		// Clicking the second toggle button of the alignment panel is expected to centre the text.
		edt(() -> find(editor(WBBasicTextAlignmentEditor.class).getPanel(), JToggleButton.class).get(1).doClick());
		assertEquals(StyleConstants.ALIGN_CENTER, t.getAlignment());
		// The font panel's second combo box takes the size.
		edt(() -> find(editor(WBFontEditor.class).getPanel(), JComboBox.class).get(1).setSelectedItem("36"));
		assertEquals(36, t.getFont(0).getSize());
		// Two undos reverse the size first and then the alignment.
		undo();
		assertNotEquals(36, t.getFont(0).getSize());
		undo();
		assertEquals(StyleConstants.ALIGN_LEFT, t.getAlignment());
	}

	@Test
	void o2StrokeAndShadow() throws Exception {
		VisualShape s = shape(100, 100);
		select(s);
		WBStrokeEditor e = editor(WBStrokeEditor.class);
		edt(() -> e.setStrokeWidth(5));
		edt(() -> e.setStrokePaint(Color.red));
		assertEquals(5, s.getStrokeWidth());
		assertEquals(Color.red, s.getStrokePaint());
		// Two undos reverse the colour and then the width, back to width 1 and black.
		undo();
		undo();
		assertEquals(1, s.getStrokeWidth());
		assertEquals(Color.black, s.getStrokePaint());
		// Extracting the stroke adds a second member filled black and turns the original's stroke
		// off. A single undo takes both back.
		edt(e::extractStroke);
		assertEquals(2, page.getMembers().length);
		assertFalse(s.isStrokeActive());
		assertEquals(Color.black, ((VisualShape) page.getMembers()[1]).getFill());
		undo();
		assertEquals(1, page.getMembers().length);
		assertTrue(s.isStrokeActive());
		select(s);
		edt(() -> editor(WBShadowEditor.class).setShadowActive(true));
		assertTrue(s.isShadowActive());
		undo();
		assertFalse(s.isShadowActive());
	}

	@Test
	void transparencyOfTheLeadAndFillOfTheSelection() throws Exception {
		VisualShape a = shape(100, 100), b = shape(300, 200);
		Paint old = a.getFill();
		select(a, b);
		// A transparency editor built apart from the panel still acts on the frame's selection.
		// Slider value 40 gives alpha 0.4, checked on the lead member a.
		edt(() -> find(new WBTransparencyEditor(frame).getPanel(), JSlider.class).get(0).setValue(40));
		assertEquals(0.4f, a.getAlpha(), 0.001);
		// A standalone fill editor colours both selected shapes, and one undo restores both fills.
		WBLimitedFillableEditor f = new WBLimitedFillableEditor(frame, frame.getSelectionModel(), frame.getDocumentManager());
		edt(() -> f.setFill(Color.red, null));
		assertEquals(Color.red, f.getPaint());
		assertEquals(Color.red, b.getFill());
		undo();
		assertEquals(old, a.getFill());
		assertEquals(old, b.getFill());
	}

	@Test
	void o3RotateCropImageModeAltText() throws Exception {
		VisualShape s = shape(100, 100);
		select(s);
		WBRotatableEditor r = editor(WBRotatableEditor.class);
		// A quarter turn of the 100 by 50 shape at 100, 100 makes it 50 wide and 100 tall about
		// the same centre. The centre y is 125, so the top becomes 125 - 50 = 75.
		edt(r::rotateClockwise);
		assertEquals(90, r.getRotation(), 0.01);
		assertEquals(50, s.getBounds().getWidth(), 0.01);
		assertEquals(75, s.getBounds().getY(), 0.01);
		edt(() -> r.setRotation(45));
		assertEquals(45, r.getRotation(), 0.01);
		// The two undos reverse the 45-degree set and the quarter turn.
		undo();
		undo();
		assertEquals(0, r.getRotation(), 0.01);
		assertEquals(100, s.getBounds().getWidth(), 0.01);

		VisualImage i = image();
		select(i);
		WBCropImageEditor c = editor(WBCropImageEditor.class);
		// Cropping mode gives the 80-pixel-wide picture a clip 64 wide.
		edt(() -> c.setCropping(true));
		assertTrue(c.isCropping());
		assertEquals(64, i.getClip().getBounds2D().getWidth(), 0.01);
		// Cropping mode is left before the undo, and one undo then removes the clip.
		edt(() -> c.setCropping(false));
		undo();
		assertNull(i.getClip());

		// Moving the first image-mode slider stores a filter on the image as a transient value.
		edt(() -> find(editor(WBImageModeEditor.class).getPanel(), JSlider.class).get(0).setValue(90));
		assertNotNull(i.getTransientValue(WBImageModeEditor.FILTER_KEY));
		undo();
		assertNull(i.getTransientValue(WBImageModeEditor.FILTER_KEY));

		// The alt text is stored as a value on the image under the alt key.
		edt(() -> editor(WBAltTagEditor.class).setAltText("A dark picture"));
		assertEquals("A dark picture", i.getValue(WBAltTagEditor.ALT_KEY));
		undo();
		assertNull(i.getValue(WBAltTagEditor.ALT_KEY));
	}

	@Test
	void o4OrderGroupButtonAlignScrollBar() throws Exception {
		VisualShape a = shape(100, 100), b = shape(300, 200);
		select(a);
		// Bring to front moves a, which was added first, from index 0 to index 1 of the two
		// members.
		menu(editor(OrderEditor.class), "orderEditorFront");
		assertSame(a, page.getMembers()[1]);
		undo();
		assertSame(a, page.getMembers()[0]);

		select(a, b);
		// The first alignment button lines b up with a's left edge at x 100.
		edt(() -> find(editor(AlignmentEditor.class).getPanel(), AbstractButton.class).get(0).doClick());
		assertEquals(100, b.getBounds().getX(), 0.01);
		undo();
		assertEquals(300, b.getBounds().getX(), 0.01);

		select(a, b);
		// group(false) makes a plain group holding a and b in order, and the group becomes the
		// selection.
		edt(() -> editor(GroupingEditor.class).group(false));
		VisualGroup g = (VisualGroup) page.getMembers()[0];
		assertEquals(1, page.getMembers().length);
		assertArrayEquals(new Object[] {a, b}, g.getChildArray());
		assertArrayEquals(new Object[] {g}, frame.getSelectionModel().getSelection());
		// Ungrouping restores the two members. The first undo brings the group back and the second
		// returns the page to two loose shapes.
		menu(editor(GroupingEditor.class), "groupingEditorUngroup");
		assertArrayEquals(new Object[] {a, b}, page.getMembers());
		undo();
		assertSame(g, page.getMembers()[0]);
		undo();
		assertArrayEquals(new Object[] {a, b}, page.getMembers());

		select(a, b);
		// group(true) makes the group a button. The undo removes it again before the scroll pane
		// check.
		edt(() -> editor(WBButtonCreateEditor.class).group(true));
		assertTrue(((VisualGroup) page.getMembers()[0]).isButton());
		undo();

		VisualScrollPane p = text("Scrolled");
		select(p);
		edt(() -> editor(WBScrollPaneEditor.class).setVerticalScrollBarVisible(true));
		assertTrue(p.isVerticalScrollBarVisible());
		undo();
		assertFalse(p.isVerticalScrollBarVisible());
	}

	@Test
	void o5Links() throws Exception {
		VisualShape s = shape(100, 100);
		VisualScrollPane p = text("Go on");
		VisualTextBox t = (VisualTextBox) p.getChildAt(0);
		select(s);
		WBLinkEditor l = editor(WBLinkEditor.class);
		// Linking to the canvas gives link type page, and the address string below gives type
		// mailto.
		edt(() -> l.setLink(page, null));
		assertSame(page, s.getLink());
		assertEquals("page", s.getLinkType());
		edt(() -> l.setLink("someone@example.com", null));
		assertEquals("mailto", s.getLinkType());
		undo();
		undo();
		assertNull(s.getLink());
		select(p);
		// For a text pane, the link goes onto the first element of the inner text box. After undo,
		// neither the box nor that element is linked.
		edt(() -> l.setLink("next", null));
		assertEquals("next", t.getElements()[0].getLink());
		undo();
		assertNull(t.getLink());
		assertNull(t.getElements()[0].getLink());
	}

	@Test
	void o6TablesRowsColumnsSplitBorder() throws Exception {
		// A 3 by 3 table; g[1][1] is its middle cell.
		VisualTable t = add(new VisualTable(3, 3));
		VisualMember[][] g = t.getChildLocations();
		select(g[1][1]);
		WBTableRowColumnEditor rc = editor(WBTableRowColumnEditor.class);
		// Removing row 1 leaves 2 rows and 6 of the 9 cells.
		edt(() -> rc.removeRow(t, 1));
		assertEquals(2, t.getRows());
		assertEquals(6, t.getChildCount());
		undo();
		assertEquals(3, t.getRows());
		edt(() -> rc.removeColumn(t, 0));
		assertEquals(2, t.getCols());
		undo();
		assertEquals(3, t.getCols());

		VisualMember[][] h = t.getChildLocations();
		// Selects two cells whose locations differ in the first index. Merging makes both
		// locations hold one member.
		select(h[0][0], h[1][0]);
		edt(() -> editor(WBTableMergeEditor.class).merge());
		assertSame(t.getChildLocations()[0][0], t.getChildLocations()[1][0]);
		select(t.getChildLocations()[0][0]);
		// splitVertical takes the merge apart, back to 9 members, and undo merges the cells again.
		edt(() -> editor(WBTableMergeEditor.class).splitVertical());
		assertNotSame(t.getChildLocations()[0][0], t.getChildLocations()[1][0]);
		assertEquals(9, t.getChildCount());
		undo();
		assertSame(t.getChildLocations()[0][0], t.getChildLocations()[1][0]);

		select(t);
		// The first button of the border colour panel turns the table's stroke off.
		edt(() -> find(editor(WBTableBorderColorEditor.class).getPanel(), AbstractButton.class).get(0).doClick());
		assertFalse(t.isStrokeActive());
		undo();
		assertTrue(t.isStrokeActive());
	}

	/** Shift-clicks put two cells of a selected table in the selection for Merge; a picture dropped on a cell goes into it. */
	@Test
	void o6ShiftClickedCellsMergeAndADroppedPictureGoesIntoACell() throws Exception {
		VisualTable t = add(new VisualTable(2, 2));
		// Moves the table by 100, 100 before its cells are located.
		edt(() -> t.translate(100, 100));
		WebBlenderPreview preview = (WebBlenderPreview) frame.getPreview();
		select(t);
		for (VisualMember cell : new VisualMember[] {t.getChildLocations()[0][0], t.getChildLocations()[1][0]}) {
			// Each cell centre is mapped from page coordinates through the preview's transform
			// before the click.
			Point2D p = preview.getAbstractTransform().transform(new Point2D.Double(cell.getBounds().getCenterX(), cell.getBounds().getCenterY()), null);
			// Each cell gets a press with shift and button 1 down, then a release with shift only,
			// sent straight to the content panel.
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
				edt(() -> preview.getContentPanel().dispatchEvent(new MouseEvent(preview.getContentPanel(), id, 0, InputEvent.SHIFT_DOWN_MASK
						| (id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0), (int) p.getX(), (int) p.getY(), 1, false, MouseEvent.BUTTON1)));
		}
		edt(() -> {
			JMenu m = new JMenu();
			// The merge editor's first menu item acts on the cells that the shift-clicks put in
			// the selection.
			editor(WBTableMergeEditor.class).updateObjectMenu(m);
			((JMenuItem) m.getMenuComponent(0)).doClick();
		});
		assertSame(t.getChildLocations()[0][0], t.getChildLocations()[1][0]);
		undo();
		assertNotSame(t.getChildLocations()[0][0], t.getChildLocations()[1][0]);

		Rectangle2D b = t.getChildLocations()[1][1].getBounds();
		Point2D p = preview.getAbstractTransform().transform(new Point2D.Double(b.getCenterX(), b.getCenterY()), null);
		// Drops a picture from the media Photos folder at the centre of cell [1][1]. It is
		// expected to replace that cell, so the page keeps its single member.
		edt(() -> preview.drop(new Object[] {new File(MiscIO.getMediaDirectory("Photos"), "Lake.png")}, new Point((int) p.getX(), (int) p.getY())));
		assertTrue(t.getChildLocations()[1][1] instanceof VisualImage);
		assertEquals(1, page.getMembers().length);
		assertTrue(editor(WBTableCellEditor.class).shouldShow());
		undo();
		// Undo puts the text pane back in the cell.
		assertTrue(t.getChildLocations()[1][1] instanceof VisualScrollPane);
	}

	@Test
	void o7NetcastChannelAndEpisodes() throws Exception {
		VisualNetcast n = add(new VisualNetcast());
		VisualNetcastChannel c = n.getChannel();
		select(n);
		WBNetcastChannelEditor e = editor(WBNetcastChannelEditor.class);
		// Two author edits in a row are expected to undo in a single step, back to empty.
		edt(() -> e.setAuthor("Ann"));
		edt(() -> e.setAuthor("Anne"));
		assertEquals("Anne", c.getAuthor());
		undo();
		assertEquals("", c.getAuthor());
		File f = File.createTempFile("episode", ".mp3");
		VisualNetcastEpisode ep = new VisualNetcastEpisode(f);
		// Adding an episode selects it in the channel while the selection stays on the netcast.
		edt(() -> e.addEpisode(c, ep));
		assertSame(ep, c.getSelectedEpisode());
		assertArrayEquals(new Object[] {n}, frame.getSelectionModel().getSelection());
		edt(() -> editor(WBNetcastEpisodeEditor.class).setDescription("The first"));
		assertEquals("The first", ep.getDescription());
		undo();
		// A null description counts as empty.
		assertEquals("", ep.getDescription() == null ? "" : ep.getDescription());
		edt(() -> e.removeEpisode(ep));
		assertEquals(0, c.getChildCount());
		undo();
		assertSame(c, ep.getParent());
	}

	@Test
	void o1ButtonFontShowsAndChangesTheButtonText() throws Exception {
		VisualScrollPane p = text("Push");
		VisualTextBox t = (VisualTextBox) p.getChildAt(0);
		// A button group of a shape and the text pane is added and selected.
		select(add(new VisualGroup(new VisualMember[] {shape(100, 100), p}, true)));
		WBButtonFontEditor e = editor(WBButtonFontEditor.class);
		edt(e::updatePanel);
		// The second combo box of the panel holds the size and starts at the text's current size.
		JComboBox<?> size = find(e.panel, JComboBox.class).get(1);
		assertEquals(String.valueOf(t.getFont().getSize()), size.getSelectedItem());
		edt(() -> size.setSelectedItem("36"));
		assertEquals(36, t.getFont(0).getSize());
		undo();
		assertNotEquals(36, t.getFont(0).getSize());
	}

	@Test
	void o2ShadowSliderDragIsOneUndoStep() throws Exception {
		VisualShape s = shape(100, 100);
		select(s);
		WBShadowEditor e = editor(WBShadowEditor.class);
		edt(() -> e.setShadowActive(true));
		float before = s.getShadowOpacity();
		// Three slider moves, from 10 to 30, run in one event-thread task. They must record as one
		// undo step that restores the opacity but keeps the shadow on; 30 reads as .3.
		edt(() -> {
			for (int v = 10; v <= 30; v += 10)
				e.detailedPanel.opacitySlider.setValue(v);
		});
		assertEquals(.3f, s.getShadowOpacity(), .001);
		undo();
		assertEquals(before, s.getShadowOpacity(), .001);
		assertTrue(s.isShadowActive());
	}

	@Test
	void o5PageButtonThenAPageLinksIt() throws Exception {
		VisualShape s = shape(100, 100);
		select(s);
		WBLinkEditor.DetailedPanel d = editor(WBLinkEditor.class).detailedPanel;
		// Loads the link panel, switches it to pages, then picks list index 5, which is expected
		// to link the shape to the canvas.
		edt(d::load);
		edt(d.pageButton::doClick);
		edt(() -> d.pageList.setSelectedIndex(5));
		assertSame(page, s.getLink());
	}

	@Test
	void o7NetcastLookAndDetails() throws Exception {
		VisualNetcast n = add(new VisualNetcast());
		select(n);
		WBNetcastEditor e = editor(WBNetcastEditor.class);
		// The details panel is refreshed before the font and background editors inside it are used
		// on the netcast.
		edt(e.detailedPanel::updatePanel);
		edt(() -> find(e.fontEditor.getPanel(), JComboBox.class).get(1).setSelectedItem("20"));
		// The first checkbox of the background panel clears the background. The values undone to
		// are white and size 12.
		edt(() -> find(e.basicBackgroundFillableEditor.getPanel(), JCheckBox.class).get(0).doClick());
		assertEquals(20, n.getFont().getSize());
		assertNull(n.getBackground());
		undo();
		undo();
		assertEquals(Color.white, n.getBackground());
		assertEquals(12, n.getFont().getSize());

		WBNetcastChannelEditor c = editor(WBNetcastChannelEditor.class);
		// The click is queued rather than awaited so the test thread can go on while the dialog is
		// open. The following tasks run on the event thread after it.
		SwingUtilities.invokeLater(c.details::doClick); // the details dialog
		edt(() -> c.authorBox.setText("Ann"));
		// Closing the dialog window is expected to store the typed author on the channel.
		edt(() -> SwingUtilities.getWindowAncestor(c.authorBox).dispose());
		assertEquals("Ann", n.getChannel().getAuthor());
	}

	/** O7: the details show the channel's author and its publication date. */
	@Test
	void o7DetailsShowAuthorAndPubDate() throws Exception {
		VisualNetcast n = add(new VisualNetcast());
		// The author is set before the dialog opens, so the box must show it.
		edt(() -> n.getChannel().setAuthor("Ann"));
		select(n);
		WBNetcastChannelEditor c = editor(WBNetcastChannelEditor.class);
		SwingUtilities.invokeLater(c.details::doClick);
		edt(() -> {
			assertEquals("Ann", c.authorBox.getText());
			assertTrue(c.pubDateBox.isShowing());
			SwingUtilities.getWindowAncestor(c.authorBox).dispose();
		});
	}

	/** O8: a refresh of the sound panel ends a looping play, so the sound does not start again. */
	@Test
	void o8RefreshEndsALoopingPlay() throws Exception {
		// Counts calls to play; the anonymous entry plays nothing itself.
		java.util.concurrent.atomic.AtomicInteger plays = new java.util.concurrent.atomic.AtomicInteger();
		AudioEntry s = new AudioEntry() {
			public void play(boolean first, long when) {
				plays.incrementAndGet();
			}
		};
		s.setLooping(true);
		edt(() -> page.setValue(AudioUtilities.KEY_AUDIO, s));
		select(page);
		WBSoundEditor e = editor(WBSoundEditor.class);
		edt(e::updatePanel);
		// Plays the looping sound, and after 500 ms the panel is refreshed. The count taken 300 ms
		// later must not rise over the next 500 ms.
		edt(e.simplePanel.soundPlay::doClick);
		Thread.sleep(500);
		edt(e::updatePanel);
		Thread.sleep(300);
		int n = plays.get();
		Thread.sleep(500);
		// Stops any play still running before the asserts.
		e.stopSoundRunning = true;
		// More than one play shows the loop ran before the refresh.
		assertTrue(n > 1);
		assertEquals(n, plays.get());
	}

	@Test
	void o8SoundDurationAndAnimationSettings() throws Exception {
		File wav = File.createTempFile("sound", ".wav");
		AudioFormat fmt = new AudioFormat(8000, 8, 1, true, false);
		// 12000 one-byte mono frames at 8000 per second last 1.5 seconds, and the reported natural
		// duration is 2.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[12000]), fmt, 12000), AudioFileFormat.Type.WAVE, wav);
		assertEquals(2, AudioUtilities.getNaturalDuration(new AudioEntry(0, wav, "s")));

		File swf = File.createTempFile("anim", ".swf"); // no player here: a broken animation keeps its settings
		VisualAnimationMember a = add((VisualAnimationMember) VisualAnimationMember.createMember(swf, null, null));
		select(a);
		// The original flags are kept so the toggled values and the undo can be checked.
		boolean loop = a.isLooping(), controls = a.isShowingControls(), auto = a.isAutoplay();
		// Flips loop and controls and sets autoplay true. One undo must restore all three,
		// autoplay included.
		edt(() -> editor(WBAnimationMemberEditor.class).setAnimationSettings(frame.getDocumentEditor(), !loop, !controls, true));
		assertEquals(!loop, a.isLooping());
		assertEquals(!controls, a.isShowingControls());
		undo();
		assertEquals(loop, a.isLooping());
		assertEquals(controls, a.isShowingControls());
		assertEquals(auto, a.isAutoplay());
	}

	/** O8: recording with no sound input says so and gives no sound. */
	@Test
	void o8RecordWithoutInputSaysSo() throws Exception {
		// Runs only where no recording line is supported.
		assumeFalse(AudioSystem.isLineSupported(new Line.Info(TargetDataLine.class)));
		// Starts as a non-null value, so the final null check shows that record itself returned
		// null.
		Object[] r = {""};
		// record runs on its own thread because it shows a message and waits. The test polls the
		// windows for the message pane every 100 ms, up to 50 times.
		Thread t = new Thread(() -> r[0] = AudioUtilities.record(frame));
		t.start();
		List<JOptionPane> p = new ArrayList<>();
		for (int i = 0; i < 50 && p.isEmpty(); i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				p.addAll(w.isShowing() ? find(w, JOptionPane.class) : List.of());
		assertEquals(Tech4Learning.strings.get("AudioUtilities.noInput"), p.get(0).getMessage());
		// Choosing the pane's first option closes it and lets record return.
		edt(() -> p.get(0).setValue(p.get(0).getOptions()[0]));
		t.join(5000);
		assertNull(r[0]);
	}

	/** Clicking an image mode slider resets its setting on the image, not only on the slider. */
	@Test
	void o3ClickOnAnImageModeSliderResetsTheImage() throws Exception {
		VisualImage i = image();
		select(i);
		MultiFilterEditor f = editor(WBImageModeEditor.class).filterEditor;
		// Moves the lightness slider to 900; a click on the slider is then expected to reset the
		// image filter's lightness to 0.
		edt(() -> f.lightnessSlider.setValue(900));
		edt(() -> f.lightnessSlider.dispatchEvent(new MouseEvent(f.lightnessSlider, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		assertEquals(0, ((com.t4l.raster.filters.MultiFilter) i.getTransientValue(WBImageModeEditor.FILTER_KEY)).getLightness(), .001);
	}

	/** The cell size slider moved with a key sizes the cell. */
	@Test
	void o6CellSizeSliderMovedByKey() throws Exception {
		VisualTable t = add(new VisualTable(2, 2));
		VisualImage i = new VisualImage(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB));
		edt(() -> t.replaceCell(t.getChildLocations()[0][0], i));
		select(i);
		WBTableCellEditor e = editor(WBTableCellEditor.class);
		edt(e::updatePanel);
		JSlider s = e.simplePanel.slider;
		edt(() -> { // Page Down: the key listeners, then the key's action
			for (java.awt.event.KeyListener l : s.getKeyListeners())
				l.keyPressed(new java.awt.event.KeyEvent(s, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_PAGE_DOWN, '\uffff'));
			// Listeners called directly do not fire the slider's key bindings, so the block
			// decrement action is run by name.
			s.getActionMap().get("negativeBlockIncrement").actionPerformed(new java.awt.event.ActionEvent(s, 0, null));
		});
		// Page Down is expected to leave the cell size value near .91.
		assertEquals(.91f, ((Number) i.getValue("tableCellSize")).floatValue(), .01);
	}

	/** A cell of a table inside another table's cell: the remove items follow the inner table. */
	@Test
	void o6NestedTableRemoveItemsFollowTheInnerTable() throws Exception {
		VisualTable outer = add(new VisualTable(2, 2)), inner = new VisualTable(1, 2);
		// The inner table replaces the outer table's first cell, and one of the inner table's own
		// cells is then selected.
		edt(() -> outer.replaceCell(outer.getChildLocations()[0][0], inner));
		select(inner.getChildLocations()[0][0]);
		WBTableRowColumnEditor rc = editor(WBTableRowColumnEditor.class);
		edt(() -> rc.updateObjectMenu(new JMenu()));
		// The remove-row item follows the inner table and is expected to be disabled there.
		assertFalse(rc.removeRowItem.isEnabled());
	}

	@Test
	void o9ExportAButtonAndReadItBack() throws Exception {
		VisualShape a = shape(100, 100);
		VisualScrollPane p = text("Push");
		VisualGroup b = add(new VisualGroup(new VisualMember[] {a, p}, true));
		File f = File.createTempFile("export", ".button");
		WBExportVisualMemberEditor e = editor(WBExportVisualMemberEditor.class);
		// A group made as a button exports with type button.
		assertEquals("button", e.exportType(b));
		edt(() -> e.export(b, f, null, "WebBlender", "v2.0"));
		// Reading the file back must give a button group with the shape and the text pane in
		// order, the same bounds, and no vertical scroll bar on the pane.
		VisualMember[] m = VisualMember.createVisualMember(f, null);
		assertTrue(((VisualGroup) m[0]).isButton());
		assertEquals(2, m[0].getChildCount());
		assertEquals("Push", ((VisualTextBox) m[0].getChildAt(1).getChildAt(0)).getText());
		assertEquals(b.getBounds(), m[0].getBounds());
		assertFalse(((VisualScrollPane) m[0].getChildAt(1)).isVerticalScrollBarVisible());
	}
}
