package com.t4l.xml;

import com.t4l.swing.FeedbackMonitor;
import com.t4l.tree.SelectableObject;
import com.t4l.visual.VisualCanvas;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a project file: a ZIP holding the XML document ({@link #MAIN_ENTRY}), the media files it
 * names, and previews of the first page: "preview.png" (at most 128 pixels), and
 * "large_preview.png" when the first page has the transient value "export.large.preview" (a
 * Dimension, the size to fit). The file is replaced only once the whole archive is written.
 */
public class XMLZipWriter {
	public static final String MAIN_ENTRY = "document.xml";

	/** The file written. */
	public File file;
	final XMLDocumentWrapper document;
	FeedbackMonitor monitor;

	public XMLZipWriter(File file, XMLDocumentWrapper document) {
		this.file = file;
		this.document = document;
	}

	public void setFeedbackMonitor(FeedbackMonitor monitor) {
		this.monitor = monitor;
	}

	/** Writes the file; a failure is thrown as a RuntimeException (the old file stays). */
	public void run() {
		Hashtable<String, byte[]> media = new Hashtable<>();
		XMLTag main = document.getMainTag(media);
		File tmp = new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".tmp");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(tmp))) {
			zip.putNextEntry(new ZipEntry(MAIN_ENTRY));
			write(main, zip);
			zip.closeEntry();
			if (monitor != null) {
				monitor.setIndeterminate(false);
				monitor.setMaximum(media.size());
			}
			int n = 0;
			for (Map.Entry<String, byte[]> e : media.entrySet()) {
				zip.putNextEntry(new ZipEntry(e.getKey()));
				zip.write(e.getValue());
				zip.closeEntry();
				if (monitor != null) monitor.setProgress(++n);
			}
			if (document.group.getCanvasCount() > 0) {
				VisualCanvas c = document.group.getCanvas(0);
				zip.putNextEntry(new ZipEntry("preview.png"));
				zip.write(SelectableObject.toPNG(c.getThumbnail(null, new Dimension(128, 128), false)));
				Object large = c.getTransientValue("export.large.preview");
				if (large instanceof Dimension) {
					zip.putNextEntry(new ZipEntry("large_preview.png"));
					zip.write(SelectableObject.toPNG(c.getThumbnail(null, (Dimension) large, false)));
				}
				zip.closeEntry();
			}
		} catch (Exception e) {
			tmp.delete();
			throw new RuntimeException(e);
		}
		try {
			Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes the tag tree as an XML document (UTF-8, no added white space). */
	public static void write(XMLTag tag, OutputStream out) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(toElement(tag, doc));
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.transform(new DOMSource(doc), new StreamResult(out));
	}

	static Element toElement(XMLTag tag, Document doc) {
		Element e = doc.createElement(tag.getName());
		for (String a : tag.getAttributeNames()) {
			e.setAttribute(a, tag.getAttribute(a));
		}
		if (tag.getValue() != null) e.appendChild(doc.createTextNode(tag.getValue()));
		for (int i = 0; i < tag.getTagCount(); i++) {
			e.appendChild(toElement(tag.getTag(i), doc));
		}
		return e;
	}
}
