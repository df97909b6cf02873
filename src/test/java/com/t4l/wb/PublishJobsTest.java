/*
 * Drives publishing end to end against a small project that is rebuilt before each test: three 400
 * by 300 pages, where the first holds a text link to the second, an image and a filled box, and
 * the second holds one text box. The frame is created on the event thread and disposed after each
 * test, and each test first sets up a new temporary home, preferences, strings and I/O. Network
 * publishing runs against in-process loopback servers: a raw-socket FTP loop and an HttpServer for
 * WebDAV, each recording the commands it receives. Paths driven by dialogs are tested by polling
 * the open windows until the expected dialog shows, then answering it on the event thread.
 */
package com.t4l.wb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.t4l.audio.AudioUtilities;
import com.t4l.audio.tts.TTSEntry;
import com.t4l.html.HTMLUtils;
import com.t4l.image.ImageUtilities;
import com.t4l.io.MiscIO;
import com.t4l.io.export.ExportDialog;
import com.t4l.prefs.PreferenceManager;
import com.t4l.util.Strings;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTextBox;
import com.t4l.wb.preferences.PublishingSitePreference;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Publishing to a folder, a ZIP file, FTP and WebDAV, missing linked files and page export. */
class PublishJobsTest {
	/**
	 * Built on the event thread in openProject and disposed in close; the tests read publishing
	 * state and menus from it.
	 */
	WebBlenderFrame frame;
	/**
	 * The pages in group order: index 0 is the first page, which links to index 1, and index 2 is
	 * linked from nowhere.
	 */
	VisualCanvas[] pages;
	/**
	 * A new temporary output folder for each test, used for published pages, archives and the PNG
	 * export.
	 */
	File dir;

	@BeforeEach
	void openProject() throws Exception {
		// Setting this before the initialisation calls below gives each test its own temporary
		// home.
		System.setProperty("webblender.home", Files.createTempDirectory("wb").toString());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		// The tests look up dialog titles and default names through these strings, so they must be
		// loaded before the frame exists.
		WebBlender.strings = Strings.getStrings(WebBlender.BUNDLE_NAME);
		MiscIO.initialize();
		dir = Files.createTempDirectory("site").toFile();
		VisualCanvasGroup g = new VisualCanvasGroup(false);
		pages = new VisualCanvas[3];
		for (int i = 0; i < 3; i++) {
			// Assigning inside add keeps pages[i] in step with the group's canvas order.
			g.add(pages[i] = new VisualCanvas(Color.white, 400, 300));
			pages[i].setName("Page " + (i + 1));
		}
		VisualTextBox link = new VisualTextBox("Next", false);
		// Only the second page is a link target, so link-only publishing leaves the third page
		// out.
		link.setLink(pages[1]);
		BufferedImage bi = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
		pages[0].add(link);
		pages[0].add(new VisualImage(bi));
		// A filled box from 100,100, 50 wide and 40 high; exportPageAsPNG samples pixel 125,120,
		// which lies inside it.
		pages[0].add(new VisualBox(new Rectangle2D.Float(100, 100, 50, 40), true));
		pages[1].add(new VisualTextBox("Second", false));
		// Swing components must be built on the event thread, so the test thread waits here until
		// the frame exists.
		SwingUtilities.invokeAndWait(() -> frame = new WebBlenderFrame(g));
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/** Publishes the linked pages into dir, as publishFile does. */
	String publish() throws Exception {
		// The array follows the link-only preference: by default it holds 2 canvases, and 3 once
		// that preference is false.
		VisualCanvas[] vc = frame.getPublishingCanvases();
		String main = null;
		// Every canvas is exported on its own, with the whole array passed in so links can
		// resolve. Only the last return value is kept, and publishToFolder expects it to be the
		// index.html path.
		for (VisualCanvas c : vc)
			main = new HTMLWriter(c, dir).export(null, null, null, vc, null, null);
		return main;
	}

	/** X1: only the linked pages are written, with the link, the text and the pictures. */
	@Test
	void publishToFolder() throws Exception {
		assertEquals(new File(dir, "index.html").getPath(), publish());
		String index = new String(Files.readAllBytes(new File(dir, "index.html").toPath()), StandardCharsets.UTF_8);
		// The link to the second page must have become an anchor to page2.html, which shows that
		// pages are named by their position.
		assertTrue(index.contains("<a href=\"page2.html\""), index);
		assertTrue(index.contains(">Next</a>"), index);
		assertTrue(new File(dir, "page2.html").isFile());
		// The unlinked third page must not be written while link-only publishing is on.
		assertFalse(new File(dir, "page3.html").exists());
		// Exactly two picture files are expected from this default two-page publish.
		assertEquals(2, new File(dir, "images").list().length);
		assertTrue(index.contains("src=\"images/index_1.png\""), index);
		// Turning link-only publishing off and publishing again into the same folder must add
		// page3.html.
		frame.getGroup().setValue("PublishingPreference.publish", Boolean.FALSE);
		publish();
		assertTrue(new File(dir, "page3.html").isFile());
	}

	/** O8: a page read from a project with a text-to-speech sound is published with the text spoken as a WAV. */
	@Test
	void publishSpokenPageSound() throws Exception {
		TTSEntry t = new TTSEntry();
		// The sound entry points at the second page's only text box by its ID, so the text
		// "Second" is what gets spoken.
		t.setTextBoxID(pages[1].getMembers()[0].getID());
		pages[1].setValue(AudioUtilities.KEY_AUDIO, t);
		// Round-tripping the page through toXML and the XML constructor makes the sound entry be
		// read back the way a loaded project would be.
		VisualCanvas c = new VisualCanvas(pages[1].toXML(new Hashtable<>()), new Hashtable(), false, null, null);
		new HTMLWriter(c, dir).export(null, null, null, new VisualCanvas[] {c}, null, null);
		File[] wav = new File(dir, "media").listFiles();
		// A length over 5000 frames shows that speech was actually produced, not an empty or
		// near-empty file.
		assertTrue(AudioSystem.getAudioInputStream(wav[0]).getFrameLength() > 5000, wav[0].getName());
	}

	/** X2: the published folder is archived beside it and deleted. */
	@Test
	void publishToZip() throws Exception {
		File site = new File(dir, "mysite");
		VisualCanvas[] vc = frame.getPublishingCanvases();
		new HTMLWriter(vc[0], site).export(null, HTMLWriter.HTML, "mysite", vc, null, null);
		// The folder is archived into dir with the last flag set to true, which is why the site
		// folder must be gone afterwards. The returned URI is turned back into a File so the
		// archive can be opened.
		File zip = new File(ZipIO.createZipFile("mysite" + ZipIO.ZIPPED_SUFFIX, new File[] {site}, dir.getPath(), true).toURI());
		List<String> names = new ArrayList<>();
		try (ZipFile z = new ZipFile(zip)) {
			z.stream().forEach(e -> names.add(e.getName()));
		}
		// Folder entries end in a slash, so images/ must appear as a directory entry of its own.
		assertTrue(names.containsAll(List.of("mysite/index.html", "mysite/page2.html", "mysite/images/")), names.toString());
		assertFalse(site.exists());
	}

	/** X3: the folder goes to a loopback FTP server through USER, PASS, CWD, MKD, PASV and STOR. */
	@Test
	void publishToFTP() throws Exception {
		File server = Files.createTempDirectory("ftp").toFile(), site = new File(dir, "site");
		List<String> commands = Collections.synchronizedList(new ArrayList<>());
		// Port 0 picks any free port, bound to loopback only so nothing outside the machine can
		// reach it.
		ServerSocket control = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// The server runs on its own thread because the upload below blocks while talking to it.
		Thread t = new Thread(() -> ftpServer(control, server, commands));
		t.start();
		VisualCanvas[] vc = frame.getPublishingCanvases();
		new HTMLWriter(vc[0], site).export(null, HTMLWriter.HTML, null, vc, null, null);
		// getURL is built from this web-address preference plus index.html, not from the FTP host
		// the files go to.
		PreferenceManager.roaming.setString("ftp.web", "http://www.example.com/~me/site");
		FTPDocumentWriterOuterFrame ftp = new FTPDocumentWriterOuterFrame(HTMLWriter.FTPPUBLISH, site, "127.0.0.1:" + control.getLocalPort(), "me", "secret",
				"site");
		// Waits at most five seconds for the session to end; the assertions below decide pass or
		// fail, not this join.
		t.join(5000);
		assertEquals("http://www.example.com/~me/site/index.html", String.valueOf(ftp.getURL()));
		assertTrue(commands.containsAll(List.of("USER me", "PASS secret", "MKD site", "MKD images", "STOR index.html")), commands.toString());
		assertTrue(new File(server, "site/index.html").isFile());
		assertEquals(2, new File(server, "site/images").list().length);
		// The local site folder is expected to be deleted once the upload finishes.
		assertFalse(site.exists());
	}

	/** A one-connection FTP server that keeps what it is sent in a folder. */
	static void ftpServer(ServerSocket control, File root, List<String> commands) {
		// One control connection and one passive data socket serve the whole session; each STOR
		// accepts a new connection on that same data socket.
		try (Socket s = control.accept(); ServerSocket data = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			// Starts at root and changes only on a CWD to a folder that exists; any other CWD gets
			// 550.
			File cwd = root;
			out.print("220-hello\r\n220 ready\r\n");
			out.flush();
			// A PASV reply encodes the data port as two bytes: for example, port 5000 is sent as
			// 19,136, because 5000/256 = 19 and 5000%256 = 136.
			for (String line; (line = in.readLine()) != null;) {
				commands.add(line);
				// The argument is everything after the first space, so "MKD images" gives "images"
				// and a bare "PASV" gives "".
				String arg = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
				if (line.startsWith("USER"))
					out.print("331 password\r\n");
				else if (line.startsWith("CWD") && new File(cwd, arg).isDirectory()) {
					cwd = new File(cwd, arg);
					out.print("250 ok\r\n");
				} else if (line.startsWith("CWD"))
					out.print("550 no\r\n");
				else if (line.startsWith("MKD") && new File(cwd, arg).mkdirs())
					out.print("257 made\r\n");
				else if (line.startsWith("PASV"))
					out.print("227 Passive (127,0,0,1," + data.getLocalPort() / 256 + "," + data.getLocalPort() % 256 + ")\r\n");
				else if (line.startsWith("STOR")) {
					// The data connection is accepted before 150 is sent, so the client must
					// connect after PASV without waiting for STOR's first reply.
					try (Socket d = data.accept()) {
						out.print("150 go\r\n");
						out.flush();
						// Files.copy refuses to overwrite, so storing the same name twice ends the
						// session through the catch below.
						Files.copy(d.getInputStream(), new File(cwd, arg).toPath());
					}
					out.print("226 done\r\n");
				} else if (line.startsWith("QUIT")) {
					out.print("221 bye\r\n");
					out.flush();
					return;
				} else
					out.print(line.startsWith("PASS") ? "230 in\r\n" : "200 ok\r\n");
				out.flush();
			}
		} catch (Exception e) {
			// A failure is added to the command list, so it shows up in the message of the test's
			// assertion.
			commands.add(e.toString());
		}
	}

	/** X4: the folder goes to a loopback WebDAV server with MKCOL and PUT, with basic authentication. */
	@Test
	void publishToWebDav() throws Exception {
		// The local site folder is named HTMLWriter.FTPPUBLISH without its last five characters,
		// relative to the working directory.
		File server = Files.createTempDirectory("dav").toFile(), site = new File(HTMLWriter.FTPPUBLISH.substring(0, HTMLWriter.FTPPUBLISH.length() - 5));
		List<String> requests = Collections.synchronizedList(new ArrayList<>());
		// Bound to loopback on any free port; a backlog of 0 lets the system choose its default.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/dav/", x -> {
			// The only Authorization header that is accepted: HTTP basic auth built from the same
			// user and password the writer is given.
			String auth = "Basic " + Base64.getEncoder().encodeToString("me:secret".getBytes());
			// Cuts the five-character "/dav/" prefix, so /dav/site/index.html maps to
			// site/index.html under server.
			File f = new File(server, x.getRequestURI().getPath().substring(5));
			requests.add(x.getRequestMethod() + " " + x.getRequestURI().getPath());
			// A wrong or missing header gets 401. MKCOL gets 201 when the folder is newly made and
			// 405 when it already exists, and any other method gets 201.
			int code = !auth.equals(x.getRequestHeaders().getFirst("Authorization")) ? 401 : x.getRequestMethod().equals("MKCOL") ? (f.mkdir() ? 201 : 405) : 201;
			if (code == 201 && x.getRequestMethod().equals("PUT"))
				Files.copy(x.getRequestBody(), f.toPath());
			// A length of -1 sends the response with no body.
			x.sendResponseHeaders(code, -1);
			x.close();
		});
		http.start();
		try {
			site.mkdir();
			VisualCanvas[] vc = frame.getPublishingCanvases();
			new HTMLWriter(vc[0], site).export(null, HTMLWriter.HTML, null, vc, null, null);
			String address = "http://127.0.0.1:" + http.getAddress().getPort() + "/dav";
			WebDavDocumentWriterOuterFrame dav = new WebDavDocumentWriterOuterFrame(HTMLWriter.FTPPUBLISH, site, address, "me", "secret", "site");
			// Unlike FTP, the address given back is the DAV address itself, followed by the remote
			// folder and index.html.
			assertEquals(address + "/site/index.html", String.valueOf(dav.getURL()));
			assertTrue(requests.containsAll(List.of("MKCOL /dav/site/", "MKCOL /dav/site/images/", "PUT /dav/site/index.html")), requests.toString());
			assertTrue(new File(server, "site/page2.html").isFile());
		} finally {
			// Stopped in finally so the port is released even when an assertion fails.
			http.stop(0);
		}
	}

	/** X5: a linked file that is gone is listed before publishing; locating it relinks the text. */
	@Test
	void missingFileIsLocated() throws Exception {
		// gone is never created, so the check below must report it as missing.
		File gone = new File(dir, "gone.pdf"), found = Files.createTempFile("found", ".pdf").toFile();
		VisualTextBox t = (VisualTextBox) pages[1].getMembers()[0];
		t.setLink(gone);
		// The check blocks while its dialog is open, so it runs off the test thread and is joined
		// below.
		Thread check = new Thread(frame::checkProjectValidity);
		check.start();
		WBMissingFileDialog d = null;
		// Polls the open windows 50 times, 100 ms apart, which gives the dialog about five seconds
		// to show.
		for (int i = 0; i < 50 && d == null; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows())
				d = w instanceof WBMissingFileDialog && w.isShowing() ? (WBMissingFileDialog) w : d;
		}
		assertNotNull(d);
		// missingFiles maps each missing file to the member that links to it.
		assertEquals(t, d.missingFiles.get(gone));
		// Filled in directly, as if the user had located the file.
		d.fixedFiles.put(gone, found);
		WBMissingFileDialog dialog = d;
		SwingUtilities.invokeAndWait(() -> dialog.continueButton.doClick());
		check.join(5000);
		// The check must have returned once the dialog was continued, and not be stuck waiting.
		assertFalse(check.isAlive());
		assertEquals(found, t.getLink());
	}

	/** X7: a page is written as a PNG file of its size with its members. */
	@Test
	void exportPageAsPNG() throws Exception {
		File png = new File(dir, "page.png");
		// Rendering at scale 1 must give an image the page's own size, 400 by 300.
		ImageUtilities.getEditableToolkits()[0].write(ExportDialog.render(pages[0], 1), png);
		BufferedImage bi = ImageIO.read(png);
		assertEquals(400, bi.getWidth());
		assertEquals(300, bi.getHeight());
		// Pixel 5,295 is near the bottom-left corner, outside every member, so it stays the page's
		// white background.
		assertEquals(Color.white.getRGB(), bi.getRGB(5, 295));
		assertTrue(bi.getRGB(125, 120) != Color.white.getRGB());
	}

	/** Issue 10.1: unticking "publish only the pages that links lead to" alone is saved, so page 3 is published. */
	@Test
	void publishAllIsSaved() throws Exception {
		PublishingSitePreference p = new PublishingSitePreference(frame);
		p.load();
		((JCheckBox) p.getPanel().getComponent(0)).setSelected(false);
		// The new setting is saved only when the preference reports itself dirty, so this passes
		// only if unticking alone marks it dirty.
		if (p.isDirty()) // as PreferenceDialog's OK does
			p.save();
		assertEquals(3, frame.getPublishingCanvases().length);
	}

	/** Waits for the showing option dialog titled title and answers it with value; null when none comes. */
	static JDialog answer(String title, Object value) throws Exception {
		// Polls for about five seconds, as the other waits here do.
		for (int i = 0; i < 50; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					// Setting the option pane's value is what a button press does, so the dialog
					// closes with that answer. This assumes the pane is the dialog's first
					// component.
					SwingUtilities.invokeAndWait(() -> ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(value));
					return (JDialog) w;
				}
			}
		}
		return null;
	}

	/** Find 16: publishing into a chosen folder of the site's name asks first only when that folder holds files. */
	@Test
	void siteFolderAsksOnlyWhenFilled() throws Exception {
		// A folder with the site's default name, created empty so the first publish into it must
		// not ask.
		File site = new File(dir, WebBlender.strings.get("HTMLWriterAccessory.defaultName"));
		site.mkdir();
		// The first pass publishes into the empty folder; the second finds it filled and must ask
		// before overwriting.
		for (int i = 0; i < 2; i++) {
			frame.publishFile();
			JFileChooser fc = null;
			for (int j = 0; j < 50 && fc == null; j++, Thread.sleep(100)) {
				for (Window w : Window.getWindows())
					fc = w.isShowing() && w instanceof JDialog && HTMLWriter.PUBLISH_TO_HTML_PAGES.equals(((JDialog) w).getTitle())
							? (JFileChooser) ((JDialog) w).getContentPane().getComponent(0) : fc;
			}
			JFileChooser chooser = fc;
			SwingUtilities.invokeAndWait(() -> {
				// Choosing and approving the folder on the event thread, as a click on the
				// chooser's approve button would.
				chooser.setSelectedFile(site);
				chooser.approveSelection();
			});
			if (i == 1)
				assertNotNull(answer(HTMLWriter.FOLDER, HTMLWriter.OVERWRITE));
			// The finished dialog must show on each pass; it is dismissed with a null answer.
			assertNotNull(answer(WebBlender.strings.get("publishedFinishedDialogTitle"), null));
		}
		assertTrue(new File(site, "index.html").isFile());
	}

	/** Issue 10.2-3: an unsaved project is published to a ZIP file with index.html, and the progress window closes. */
	@Test
	void unsavedProjectPublishesZip() throws Exception {
		// Presetting the archive name and folder fills the ZIP dialog, so confirming it is enough.
		PreferenceManager.roaming.setString("zip.name", "mysite");
		PreferenceManager.roaming.setString("zip.dir", dir.getPath());
		frame.publishZIP();
		// The result is not checked; the finished dialog below shows whether the dialog was
		// answered.
		answer(WebBlender.strings.get("exportZipDialogTitle"), JOptionPane.OK_OPTION);
		assertNotNull(answer(WebBlender.strings.get("publishedFinishedDialogTitle"), null));
		try (ZipFile z = new ZipFile(new File(dir, "mysite" + ZipIO.ZIPPED_SUFFIX))) {
			assertNotNull(z.getEntry("mysite/index.html"));
		}
		// Gives the progress window time to close before no such window may still be showing.
		Thread.sleep(700);
		for (Window w : Window.getWindows())
			assertFalse(w.isShowing() && w instanceof JDialog && HTMLWriter.HTMLPROGRESSTITLE.equals(((JDialog) w).getTitle()));
	}

	/** Issue 10.4: the ZIP dialog asks again while its folder is empty, instead of saying the site was published. */
	@Test
	void emptyZipFolderAsksAgain() throws Exception {
		String title = WebBlender.strings.get("exportZipDialogTitle");
		// An empty folder setting, so the first OK must bring the same dialog back.
		PreferenceManager.roaming.setString("zip.dir", "");
		frame.publishZIP();
		answer(title, JOptionPane.OK_OPTION);
		// The dialog must show a second time; cancelling it ends publishing.
		assertNotNull(answer(title, JOptionPane.CANCEL_OPTION));
	}

	/** Issue 10.5: where the desktop cannot browse, Help > Lesson Ideas hands its address to xdg-open (a stand-in first on the test PATH, see pom.xml). */
	@Test
	void addressGoesToOpener() throws Exception {
		// Runs only where Desktop cannot browse, because only then does the address go to
		// xdg-open.
		assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		// The first PATH entry is searched first, so a script written there is run ahead of any
		// other xdg-open.
		File bin = new File(System.getenv("PATH").split(File.pathSeparator)[0]), opener = new File(bin, "xdg-open"), out = new File(bin, "opened");
		bin.mkdirs();
		out.delete();
		// A shell script that writes its arguments into the opened file.
		Files.writeString(opener.toPath(), "#!/bin/sh\necho \"$@\" > " + out + "\n");
		opener.setExecutable(true);
		// The Help menu is at index 6; its last item is the one that opens the address.
		JMenu help = frame.getJMenuBar().getMenu(6);
		SwingUtilities.invokeAndWait(() -> help.getItem(help.getItemCount() - 1).doClick());
		// Waits up to five seconds for the script to write its output.
		for (int i = 0; i < 50 && out.length() == 0; i++)
			Thread.sleep(100);
		// The output must hold exactly one argument, followed by echo's newline.
		assertEquals("http://recipes.example\n", Files.readString(out.toPath()));
	}
}
