package com.t4l.visual.netcast;

import com.t4l.awt.HasFont;
import com.t4l.visual.VisualMember;
import com.t4l.xml.XMLTag;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;

/**
 * The channel of a netcast: the podcast's details, written into its feed when the site is
 * published (name, description, link, author, e-mail, copyright, publish date), the font of the
 * netcast box, and the episodes as children (newest first). It sits in the netcast's scroll
 * pane; the netcast places and paints it.
 */
public class VisualNetcastChannel extends VisualMember implements HasFont {
	protected String description = "", netcastLink = "", author = "", email = "", copyright = "", pubDate = "";
	protected Font font = new Font("SansSerif", Font.PLAIN, 12);
	protected transient VisualNetcastEpisode selectedEpisode;

	public VisualNetcastChannel() {
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String s) {
		description = s;
		changed("description");
	}

	/** The web address the site is published at; the feed's link. */
	public String getNetcastLink() {
		return netcastLink;
	}

	public void setNetcastLink(String s) {
		netcastLink = s;
		changed("link");
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String s) {
		author = s;
		changed("author");
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String s) {
		email = s;
		changed("email");
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String s) {
		copyright = s;
		changed("copyright");
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String s) {
		pubDate = s;
		changed("pubdate");
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font f) {
		font = f;
		changed("font");
	}

	/** The episode chosen in the netcast box, or null. */
	public VisualNetcastEpisode getSelectedEpisode() {
		return selectedEpisode != null && selectedEpisode.getParent() == this ? selectedEpisode : null;
	}

	public void setSelectedEpisode(VisualNetcastEpisode e) {
		selectedEpisode = e;
		changed("selected episode");
	}

	/** Places this channel without telling listeners (layout by the netcast). */
	void setFrame(AffineTransform t, float w, float h) {
		transform = t;
		width = w;
		height = h;
	}

	/** Painted by its netcast. */
	public void paint(Graphics2D g, boolean interactive) {
	}

	public Object clone() {
		VisualNetcastChannel c = (VisualNetcastChannel) super.clone();
		c.selectedEpisode = null;
		return c;
	}

	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		tag.setAttribute("link", netcastLink);
		tag.setAttribute("author", author);
		tag.setAttribute("email", email);
		tag.setAttribute("copyright", copyright);
		tag.setAttribute("pubdate", pubDate);
		tag.setAttribute("font", font.getName() + "," + font.getStyle() + "," + font.getSize2D());
		XMLTag d = new XMLTag("description");
		d.setValue(description);
		tag.addTag(d);
		for (int i = 0; i < getChildCount(); i++) {
			tag.addTag(((VisualNetcastEpisode) getChildAt(i)).toXML(media));
		}
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		netcastLink = tag.getAttribute("link");
		author = tag.getAttribute("author");
		email = tag.getAttribute("email");
		copyright = tag.getAttribute("copyright");
		pubDate = tag.getAttribute("pubdate");
		String[] f = tag.getAttribute("font").split(",");
		font = new Font(f[0], Integer.parseInt(f[1]), 1).deriveFont(Float.parseFloat(f[2]));
		XMLTag d = tag.getTag("description");
		description = d == null || d.getValue() == null ? "" : d.getValue();
		for (int i = 0; i < tag.getTagCount(); i++) {
			if (tag.getTag(i).getName().equals("VisualNetcastEpisode")) {
				VisualNetcastEpisode e = new VisualNetcastEpisode();
				e.readXML(tag.getTag(i), media);
				insertChild(e, getChildCount(), false);
			}
		}
	}
}
