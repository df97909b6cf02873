package com.t4l.visual.netcast;

import com.t4l.io.MiscIO;
import com.t4l.visual.VisualMember;
import com.t4l.xml.XMLTag;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * An episode of a netcast: a title, a description and a media file (sound, movie or PDF), whose
 * bytes are saved into the project. It is a child of its VisualNetcastChannel, which places it
 * as a row of the netcast box; the netcast paints it.
 */
public class VisualNetcastEpisode extends VisualMember {
	protected String description = "";
	/** Where the media file is (the chosen file, or the entry of the opened project). */
	protected URL media;
	protected String fileName;

	public VisualNetcastEpisode() {
	}

	/** An episode of the file, titled with the file's name without its suffix. */
	public VisualNetcastEpisode(File file) throws MalformedURLException {
		media = file.toURI().toURL();
		fileName = file.getName();
		setName(MiscIO.getFileNameWithoutSuffix(file));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String s) {
		description = s;
		changed("description");
	}

	/** The name of the media file (its suffix gives the type). */
	public String getFileName() {
		return fileName;
	}

	/** Places this episode without telling listeners (layout by the netcast). */
	void setFrame(AffineTransform t, float w, float h) {
		transform = t;
		width = w;
		height = h;
	}

	/** Painted by its netcast. */
	public void paint(Graphics2D g, boolean interactive) {
	}

	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		tag.setAttribute("file", fileName);
		try (InputStream in = this.media.openStream()) {
			tag.setAttribute("media", addMedia(media, fileName, in.readAllBytes()));
		} catch (Exception e) {
			throw new RuntimeException("Episode file not read: " + this.media, e);
		}
		XMLTag d = new XMLTag("description");
		d.setValue(description);
		tag.addTag(d);
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		fileName = tag.getAttribute("file");
		this.media = (URL) media.get(tag.getAttribute("media"));
		XMLTag d = tag.getTag("description");
		description = d == null || d.getValue() == null ? "" : d.getValue();
	}
}
