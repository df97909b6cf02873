package com.t4l.visual.animation;

import com.t4l.xml.XMLTag;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Hashtable;

/**
 * An animation file that can't be shown on this computer (such as Flash). Its bytes are kept and
 * published; on the page it is a grey box with a cross and the file type.
 */
public class VisualBrokenAnimationMember extends VisualAnimationMember {
	protected File file;

	public VisualBrokenAnimationMember() {
		width = 320;
		height = 240;
	}

	VisualBrokenAnimationMember(byte[] data, String suffix, File file) {
		this();
		this.data = data;
		this.suffix = suffix;
		this.file = file;
	}

	/** The file the animation came from (its type names the missing player). */
	public File getFile() {
		return file;
	}

	public void paint(Graphics2D g, boolean interactive) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.transform(transform);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Rectangle2D r = new Rectangle2D.Float(0, 0, width, height);
		g2.setColor(new Color(0xeeeeee));
		g2.fill(r);
		g2.setColor(Color.gray);
		g2.setStroke(new BasicStroke(1));
		g2.draw(r);
		g2.draw(new Line2D.Float(0, 0, width, height));
		g2.draw(new Line2D.Float(0, height, width, 0));
		String s = suffix == null ? "?" : suffix.toUpperCase();
		g2.setFont(new Font("SansSerif", Font.BOLD, 24));
		FontMetrics fm = g2.getFontMetrics();
		g2.setColor(new Color(0xeeeeee));
		g2.fill(new Rectangle2D.Float((width - fm.stringWidth(s)) / 2 - 6, (height - fm.getHeight()) / 2, fm.stringWidth(s) + 12, fm.getHeight()));
		g2.setColor(Color.darkGray);
		g2.drawString(s, (width - fm.stringWidth(s)) / 2, (height - fm.getHeight()) / 2 + fm.getAscent());
		g2.dispose();
		super.paint(g, interactive);
	}

	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		if (file != null) {
			tag.setAttribute("file", file.getPath());
		}
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		file = new File(tag.getAttribute("file") != null ? tag.getAttribute("file") : tag.getAttribute("media"));
	}
}
