package com.t4l.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a file written by {@link XMLZipWriter}: the XML document becomes the main tag, and every
 * other entry is copied to a temporary folder; {@link #resourceMap} maps each entry name to the
 * URL of its copy (which stays valid while the file itself is overwritten).
 */
public class XMLZipReader {
	/** Entry name to URL of the media files. */
	public Hashtable resourceMap = new Hashtable();
	final URL url;
	final String[] skipped;
	XMLTag main;

	/**
	 * @param url the file.
	 * @param size unused (the whole file is read).
	 * @param skipped names of entries that are not read (e.g. the previews).
	 */
	public XMLZipReader(URL url, long size, Object unused, String[] skipped, Object unused2) {
		this.url = url;
		this.skipped = skipped == null ? new String[0] : skipped;
	}

	/** The main tag; null before read(). */
	public XMLTag getMainTag() {
		return main;
	}

	public void read() throws Exception {
		File dir = null;
		try (ZipInputStream zip = new ZipInputStream(url.openStream())) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				String name = e.getName();
				if (e.isDirectory() || Arrays.asList(skipped).contains(name)) continue;
				if (name.equals(XMLZipWriter.MAIN_ENTRY)) {
					main = parse(zip);
					continue;
				}
				if (dir == null) {
					dir = Files.createTempDirectory("wbp").toFile();
					dir.deleteOnExit();
				}
				File f = new File(dir, name);
				if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) continue;
				f.getParentFile().mkdirs();
				f.getParentFile().deleteOnExit();
				f.deleteOnExit();
				try (OutputStream out = new FileOutputStream(f)) {
					zip.transferTo(out);
				}
				resourceMap.put(name, f.toURI().toURL());
			}
		}
		if (main == null) throw new java.io.IOException("No " + XMLZipWriter.MAIN_ENTRY + " in " + url);
	}

	/** Reads an XML document (the stream stays open) into tags. */
	public static XMLTag parse(InputStream in) throws Exception {
		InputStream shield = new java.io.FilterInputStream(in) {
			public void close() {
			}
		};
		return toTag(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(shield).getDocumentElement());
	}

	static XMLTag toTag(Element e) {
		XMLTag t = new XMLTag(e.getTagName());
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node a = e.getAttributes().item(i);
			t.setAttribute(a.getNodeName(), a.getNodeValue());
		}
		StringBuilder text = null;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				t.addTag(toTag((Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text = (text == null ? new StringBuilder() : text).append(n.getNodeValue());
			}
		}
		if (text != null && !(t.getTagCount() > 0 && text.toString().isBlank())) t.setValue(text.toString());
		return t;
	}
}
