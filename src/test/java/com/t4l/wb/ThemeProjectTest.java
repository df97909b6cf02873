/*
 * Builds projects from themes and tests the theme chooser, using the sample Simple.wbt from the
 * working directory's content folder. Before each test a JUnit temporary directory becomes the
 * application home, and preferences, strings and I/O are set up again. Media-server tests serve a
 * folder tree through MediaServerStandIn on a free port and point MediaServer at it through a
 * system property. They clear that property and stop the server in finally, so later tests see
 * only local themes.
 */
package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.t4l.io.MiscIO;
import com.t4l.net.ExtendedURL;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.library.MediaServer;
import com.t4l.swing.library.MediaServerStandIn;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** T1: the sample theme builds a themed project, one page per source file. */
class ThemeProjectTest {
	/**
	 * JUnit gives each test a new folder here and removes it afterwards.
	 */
	@TempDir
	File dir;

	@BeforeEach
	void setUp() throws Exception {
		System.setProperty("webblender.home", dir.getPath());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
	}

	@Test
	void sampleThemeBuildsTitleImageAndTextPages() throws Exception {
		File src = new File(dir, "trip");
		src.mkdir();
		// The source files are named a, b and c, and the pages are expected in that order after
		// the home page.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", new File(src, "a wide.png"));
		ImageIO.write(new BufferedImage(100, 200, BufferedImage.TYPE_INT_RGB), "png", new File(src, "b tall.png"));
		Files.writeString(new File(src, "c notes.txt").toPath(), "We went to the sea.");
		URL theme = new File("content/Themes/Basic/Simple.wbt").toURI().toURL();

		VisualCanvasGroup g = new WebBlenderThemeReader(theme, src).getGroup();
		// One home page plus one page per source file: 1 + 3 = 4.
		assertEquals(4, g.getCanvasCount());
		assertEquals(WebBlender.strings.get("themeHomePage"), g.getCanvas(0).getName());
		assertEquals("a wide", g.getCanvas(1).getName());
		VisualMember wide = WebBlenderThemeReader.getMember(g.getCanvas(1), "a wide");
		assertTrue(wide instanceof VisualImage);
		// 200 by 100 scaled to fit 600 by 420: the width allows a scale of 3 and the height 4.2,
		// so the smaller, 3, gives 600 by 300.
		assertEquals(600, wide.getWidth()); // fitted into the theme's image frame, 600 x 420
		VisualMember tall = WebBlenderThemeReader.getMember(g.getCanvas(2), "b tall");
		// 100 by 200 fitted into 300 by 450: the width allows a scale of 3 and the height 2.25, so
		// the image becomes 225 by 450.
		assertEquals(450, tall.getHeight()); // the portrait page's frame is 300 x 450
		VisualCanvas text = g.getCanvas(3);
		assertEquals("c notes", text.getName());
		// On the text page the second member is a scroll pane that holds the file's text.
		VisualScrollPane pane = (VisualScrollPane) text.getMembers()[1];
		assertEquals("We went to the sea.", ((VisualTextBox) pane.getChildAt(0)).getText());
	}

	/** T1: the media server's theme category shows beside the local ones, and its theme builds the project. */
	@Test
	void mediaServerThemeBuildsAProject() throws Exception {
		File school = new File(dir, "server/Themes/School");
		school.mkdirs();
		Files.copy(new File("content/Themes/Basic/Simple.wbt").toPath(), new File(school, "Simple.wbt").toPath());
		// A single image as the source, so the project must have the home page and one image page.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "a.png"));
		HttpServer server = MediaServerStandIn.start(0, new File(dir, "server"));
		System.setProperty(MediaServer.URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/media");
		try {
			// The server's category must come after the local ones, so it is the last element.
			ThemeChooser.ThemesCategoryLabel category = (ThemeChooser.ThemesCategoryLabel) new ThemeChooser().getCategories().lastElement();
			assertEquals("School", category.getText());
			// Listing the category's address through the server gives its themes; the first is the
			// copied Simple.wbt.
			ExtendedURL theme = (ExtendedURL) MediaServer.parseURL(((ExtendedURL) category.category).getURL(), null).get(0);
			assertEquals(2, new WebBlenderThemeReader(theme.getURL(), new File(dir, "a.png")).getGroup().getCanvasCount());
		} finally {
			System.clearProperty(MediaServer.URL_KEY);
			server.stop(0);
		}
	}

	/** T1: choosing a media-server category fills the theme list on the event thread, as loadThemes promises. */
	@Test
	void mediaServerCategoryFillsTheListOnTheEventThread() throws Exception {
		File school = new File(dir, "server/Themes/School");
		school.mkdirs();
		Files.copy(new File("content/Themes/Basic/Simple.wbt").toPath(), new File(school, "Simple.wbt").toPath());
		HttpServer server = MediaServerStandIn.start(0, new File(dir, "server"));
		System.setProperty(MediaServer.URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/media");
		try {
			ThemeChooser tc = new ThemeChooser();
			// These fields are set by hand so the action listener has a list and model to fill
			// without the dialog being shown.
			tc.categoryList = new JComboBox(new Object[] {tc.getCategories().lastElement()});
			tc.themesList = new JList(tc.model = new ThemeChooser.ImageySortedListModel(tc));
			boolean[] offEventThread = {false};
			CountDownLatch added = new CountDownLatch(1);
			// Records whether any addition arrives off the event thread, and releases the latch on
			// the first one.
			tc.model.addListDataListener(new ListDataListener() {
				public void intervalAdded(ListDataEvent e) {
					offEventThread[0] |= !SwingUtilities.isEventDispatchThread();
					added.countDown();
				}
				public void intervalRemoved(ListDataEvent e) { }
				public void contentsChanged(ListDataEvent e) { }
			});
			// Fires the listener as if the server category had been chosen in the combo box.
			tc.actionListener.actionPerformed(new ActionEvent(tc.categoryList, 0, null));
			// Waits up to ten seconds for the server's themes to reach the model.
			assertTrue(added.await(10, TimeUnit.SECONDS));
			assertFalse(offEventThread[0]);
		} finally {
			System.clearProperty(MediaServer.URL_KEY);
			server.stop(0);
		}
	}

	/** T1: asked off the event thread with no theme categories, the chooser throws instead of waiting forever. */
	@Test
	void chooserOffTheEventThreadThrowsWhenThereAreNoCategories() {
		new File(dir, "content/Themes").mkdirs();
		// Points content at a Themes folder that is empty, so the chooser has no categories.
		System.setProperty("webblender.content", new File(dir, "content").getPath());
		try {
			ThemeChooser tc = new ThemeChooser();
			// A preemptive timeout turns a hang into a failure instead of a stalled test run.
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assertThrows(RuntimeException.class, () -> tc.showDialog(null)));
		} finally {
			System.clearProperty("webblender.content");
		}
	}

	/** T1: index.properties names and weighs a category folder with a space, as ThemeChooser's comment shows. */
	@Test
	void indexPropertiesNamesACategoryWithASpace() throws Exception {
		File index = new File(dir, "index.properties");
		// The keys use the folder name as written, with its space: the plain key gives the display
		// name, and the .weight key gives its sort weight.
		Files.writeString(index.toPath(), "Dark Blue=My Dark Blue\nDark Blue.weight=1\n");
		ThemeChooser.ThemesCategoryLabel l = new ThemeChooser.ThemesCategoryLabel(new ThemeChooser(), new File(dir, "Dark Blue"), Strings.getStrings(index));
		assertEquals("My Dark Blue", l.getText());
		assertEquals(1, l.weight);
	}
}
