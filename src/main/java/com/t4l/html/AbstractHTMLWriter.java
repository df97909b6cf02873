package com.t4l.html;

import static com.t4l.html.HTMLUtils.escape;
import static com.t4l.html.HTMLUtils.toHTML;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.audio.AudioEntry;
import com.t4l.audio.AudioUtilities;
import com.t4l.io.MiscIO;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.swing.MessageDialog;
import com.t4l.text.BasicElement;
import com.t4l.tree.SelectableObject;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Writes pages as a web site into a folder: one HTML file a page (named by its
 * HTMLUtils.KEY_PUBLISHNAME value) with its members placed where they are on the page. Text is
 * HTML text with its fonts, colours and links, tables are HTML tables, animations and sounds are
 * copied, netcasts get an RSS 2.0 feed with their episodes' files, and everything else is painted
 * into PNG (JPEG for opaque pictures) files. Files that links name are copied into the site.
 * Subclasses choose where the site goes and deliver it there.
 */
public class AbstractHTMLWriter {
	static final String[] ALIGN = {"left", "center", "right", "justify"};
	static final String TYPES = " mp3=audio/mpeg m4a=audio/x-m4a m4b=audio/x-m4a mp4=video/mp4 m4v=video/x-m4v mov=video/quicktime"
			+ " pdf=application/pdf wav=audio/wav aif=audio/aiff aiff=audio/aiff ";

	/** The folder the site is written into; null when the user cancelled. */
	protected File folder;
	protected URL indexURL;
	/** Problems that did not stop the writing (such as linked files that are missing). */
	protected final Vector<String> errors = new Vector<>();
	/** The pages of the site and the one being written. */
	VisualCanvas[] pages;
	int current, count;
	String base;

	public boolean isWriting() {
		return folder != null;
	}

	/** The address of the published site's main page (or of the archive). */
	public URL getIndexURL() {
		return indexURL;
	}

	/** Shows the problems met while writing, if any, and forgets them; true if there were some. */
	public boolean reportNonFatalErrors() {
		if (errors.isEmpty())
			return false;
		MessageDialog.showDialog(null, Tech4Learning.strings.get("HTMLWriter.errorsTitle"), MessageDialog.WARNING_ICON,
				Tech4Learning.strings.get("HTMLWriter.errors"), String.join("\n", errors),
				MessageDialog.interpretOptions(JOptionPane.DEFAULT_OPTION), null, null, null, false);
		errors.clear();
		return true;
	}

	/** Writes the pages (the first is the main page) and delivers the site; false if cancelled. */
	public boolean write(HTMLExporter[] p, FeedbackMonitor monitor) throws Exception {
		File main = writePages(Arrays.copyOf(p, p.length, VisualCanvas[].class), null, null, monitor);
		return deliver(main);
	}

	/** Takes the written site where it goes; here the main page is the site's address. */
	protected boolean deliver(File main) throws Exception {
		indexURL = main.toURI().toURL();
		return true;
	}

	/**
	 * Writes pages of a site into the folder; pages without a publish name get one.
	 * @param only the one page to write, or null for all
	 * @param siteName the title of pages that have no name of their own, or null
	 * @return the main page's file
	 * @throws UserCancelledException when the monitor is cancelled
	 */
	protected File writePages(VisualCanvas[] site, VisualCanvas only, String siteName, FeedbackMonitor monitor) throws IOException {
		pages = site;
		folder.mkdirs();
		for (VisualCanvas c : site) {
			if (c.getValue(HTMLUtils.KEY_PUBLISHNAME) == null)
				c.setValue(HTMLUtils.KEY_PUBLISHNAME, HTMLUtils.getPrefferedHTMLName(c));
		}
		if (monitor != null)
			monitor.setMaximum(site.length);
		for (current = 0; current < site.length; current++) {
			if (only != null && site[current] != only)
				continue;
			if (monitor != null && monitor.isCancelled())
				throw new UserCancelledException();
			writePage(site[current], siteName);
			if (monitor != null)
				monitor.setProgress(current + 1);
		}
		return new File(folder, name(site[0]));
	}

	static String name(VisualCanvas c) {
		return (String) c.getValue(HTMLUtils.KEY_PUBLISHNAME);
	}

	static Object value(VisualCanvasGroup g, String key) {
		return g == null ? null : g.getValue(key);
	}

	void writePage(VisualCanvas c, String siteName) throws IOException {
		VisualCanvasGroup g = c.getCanvasGroup();
		base = MiscIO.getFileNameWithoutSuffix(name(c));
		count = 0;
		int w = c.getWidth(), h = c.getHeight();
		Object title = value(g, HTMLUtils.METATAG_TITLE_KEY);
		if (title == null)
			title = siteName != null && SelectableObject.getDefaultName().equals(c.getName()) ? siteName : c.getName();
		StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">\n<title>").append(escape(title)).append("</title>\n");
		meta(b, "author", value(g, HTMLUtils.METATAG_CREATOR_KEY));
		meta(b, "description", value(g, HTMLUtils.METATAG_DESCRIPTION_KEY));
		meta(b, "keywords", value(g, HTMLUtils.METATAG_KEYWORDS_KEY));
		meta(b, "location", value(g, HTMLUtils.METATAG_LOCATION_KEY));
		Hashtable custom = g == null ? null : g.getFamily(HTMLUtils.METATAG_CUSTOM_KEY);
		if (custom != null) {
			for (Object k : custom.keySet())
				meta(b, k.toString().substring(HTMLUtils.METATAG_CUSTOM_KEY.length() + 1), custom.get(k));
		}
		Paint fill = c.isFillActive() ? c.getFill() : null;
		String bg = fill instanceof Color ? "background:" + toHTML((Color) fill) : "";
		if (fill != null && !(fill instanceof Color)) {
			BufferedImage bi = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = bi.createGraphics();
			g2.setPaint(fill);
			g2.fillRect(0, 0, w, h);
			g2.dispose();
			bg = "background:url(" + writeImage(bi, "png") + ")";
		}
		b.append("<style>body{margin:0;overflow-x:hidden}#page{position:relative;overflow:hidden;transform-origin:0 0;width:").append(w)
				.append("px;height:").append(h).append("px;").append(bg).append("}.m{position:absolute;margin:0}a img{border:0}</style>\n");
		if (!Boolean.FALSE.equals(value(g, Links.HYPERLINK_COLOR_STATES)))
			b.append("<style>a:hover{color:#ff0000!important}a:visited{color:#800080!important}</style>\n");
		Object scale = value(g, "html.canvas.scale");
		if (!"scale.none".equals(scale)) {
			String k = "scale.to.width".equals(scale) ? "innerWidth/" + w : "Math.min(innerWidth/" + w + ",innerHeight/" + h + ")";
			b.append("<script>onload=onresize=function(){var k=").append(k).append(";document.getElementById('page').style.transform='scale('+k+')';")
					.append("document.body.style.height=").append(h).append("*k+'px'}</script>\n");
		}
		b.append("</head>\n<body><div id=\"page\">\n");
		for (VisualMember m : c.getMembers())
			member(b, m);
		Object a = c.getValue(AudioUtilities.KEY_AUDIO);
		String sound = a == null ? null : media(a, null);
		boolean embed = PreferenceManager.roaming == null || PreferenceManager.roaming.getBoolean("embed.media", true);
		if (sound != null && embed)
			b.append("<audio src=\"").append(sound).append("\" autoplay").append(((AudioEntry) a).isLooping() ? " loop" : "").append("></audio>\n");
		b.append("</div>\n");
		if (sound != null && !embed)
			b.append("<p><a href=\"").append(sound).append("\">").append(escape(((AudioEntry) a).getName())).append("</a></p>\n");
		Files.write(new File(folder, name(c)).toPath(), b.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	static void meta(StringBuilder b, String name, Object content) {
		if (content != null)
			b.append("<meta name=\"").append(escape(name)).append("\" content=\"").append(escape(content)).append("\">\n");
	}

	static String box(Rectangle2D r) {
		return "left:" + Math.round(r.getX()) + "px;top:" + Math.round(r.getY()) + "px;width:" + Math.round(r.getWidth()) + "px;height:"
				+ Math.round(r.getHeight()) + "px;";
	}

	/** The text box in a scroll pane, else null. */
	static VisualTextBox textOf(VisualMember m) {
		if (m instanceof VisualScrollPane && ((VisualScrollPane) m).isVerticalScrollBarCapable())
			m = (VisualMember) m.getChildAt(0);
		return m instanceof VisualTextBox && !((VisualTextBox) m).hasFancyFills() ? (VisualTextBox) m : null;
	}

	void member(StringBuilder b, VisualMember m) throws IOException {
		Rectangle2D r = m.getBounds();
		boolean plain = m.getAlpha() >= 1 && !m.isShadowActive();
		VisualTextBox t = textOf(m);
		if (plain && t != null) {
			text(b, t, " class=\"m\"", box(r), m instanceof VisualScrollPane && ((VisualScrollPane) m).isVerticalScrollBarVisible());
		} else if (plain && m instanceof VisualTable) {
			table(b, (VisualTable) m, r);
		} else if (m instanceof VisualAnimationMember) {
			String f = media(m, null);
			boolean gif = f != null && f.endsWith(".gif");
			if (f != null)
				b.append(gif ? "<img alt=\"\"" : "<embed").append(" class=\"m\" src=\"").append(f).append("\" style=\"").append(box(r)).append("\">\n");
		} else if (m instanceof VisualNetcast) {
			netcast(b, (VisualNetcast) m);
		} else {
			image(b, m, true);
		}
	}

	/** A text box as HTML text (its paragraphs, fonts, colours and links) in a block of the given style. */
	void text(StringBuilder b, VisualTextBox t, String cls, String style, boolean scroll) {
		int v = t.getVerticalAlignment();
		b.append("<div").append(cls).append(" style=\"").append(style).append("padding:4px;box-sizing:border-box;white-space:pre-wrap;overflow:")
				.append(scroll ? "auto" : "hidden");
		if (t.isBackgroundActive() && t.getBackground() instanceof Color)
			b.append(";background:").append(toHTML((Color) t.getBackground()));
		if (v != SwingConstants.TOP)
			b.append(";display:flex;flex-direction:column;justify-content:").append(v == SwingConstants.CENTER ? "center" : "flex-end");
		String para = "<div style=\"text-align:" + ALIGN[Math.max(0, Math.min(3, t.getAlignment()))] + "\">";
		b.append("\">").append(para);
		boolean empty = true;
		for (BasicElement e : t.getElements()) {
			String[] p = e.getText().split("\n", -1);
			for (int i = 0; i < p.length; i++) {
				if (i > 0) {
					b.append(empty ? "<br>" : "").append("</div>").append(para);
					empty = true;
				}
				if (p[i].length() == 0)
					continue;
				empty = false;
				String h = href(e.getLink());
				b.append(h == null ? "<span" : "<a href=\"" + h + "\"").append(" style=\"font-family:'").append(escape(e.getAttribute(BasicElement.Family)))
						.append("';font-size:").append(e.getAttribute(BasicElement.Size)).append("px");
				if (e.is(BasicElement.Bold))
					b.append(";font-weight:bold");
				if (e.is(BasicElement.Italic))
					b.append(";font-style:italic");
				b.append(";text-decoration:").append(e.is(BasicElement.Underline) ? "underline" : "none");
				if (e.getForeground() instanceof Color)
					b.append(";color:").append(toHTML((Color) e.getForeground()));
				b.append("\">").append(escape(p[i])).append(h == null ? "</span>" : "</a>");
			}
		}
		b.append(empty ? "<br>" : "").append("</div></div>\n");
	}

	/** A table as an HTML table: its columns, rows, merged cells, border and backgrounds. */
	void table(StringBuilder b, VisualTable t, Rectangle2D r) throws IOException {
		VisualMember[][] g = t.getChildLocations();
		int cols = g.length, rows = cols == 0 ? 0 : g[0].length;
		double[] xs = new double[cols + 1], ys = new double[rows + 1];
		Arrays.fill(xs, Double.MAX_VALUE);
		Arrays.fill(ys, Double.MAX_VALUE);
		xs[0] = r.getX();
		ys[0] = r.getY();
		xs[cols] = r.getMaxX();
		ys[rows] = r.getMaxY();
		for (int c = 0; c < cols; c++) {
			for (int k = 0; k < rows; k++) {
				Rectangle2D cell = g[c][k].getBounds();
				if (c > 0 && g[c - 1][k] != g[c][k])
					xs[c] = Math.min(xs[c], cell.getX());
				if (k > 0 && g[c][k - 1] != g[c][k])
					ys[k] = Math.min(ys[k], cell.getY());
			}
		}
		for (int i = cols - 1; i > 0; i--)
			xs[i] = Math.min(xs[i], xs[i + 1]);
		for (int i = rows - 1; i > 0; i--)
			ys[i] = Math.min(ys[i], ys[i + 1]);
		String border = t.isStrokeActive() && t.getStrokePaint() instanceof Color ? "1px solid " + toHTML((Color) t.getStrokePaint()) : "0";
		b.append("<table class=\"m\" style=\"").append(box(r)).append("border-collapse:collapse;table-layout:fixed");
		if (t.isFillActive() && t.getFill() instanceof Color)
			b.append(";background:").append(toHTML((Color) t.getFill()));
		b.append("\">");
		for (int c = 0; c < cols; c++)
			b.append("<col style=\"width:").append(Math.round(xs[c + 1] - xs[c])).append("px\">");
		for (int k = 0; k < rows; k++) {
			b.append("\n<tr style=\"height:").append(Math.round(ys[k + 1] - ys[k])).append("px\">");
			for (int c = 0; c < cols; c++) {
				VisualMember m = g[c][k];
				if ((c > 0 && g[c - 1][k] == m) || (k > 0 && g[c][k - 1] == m))
					continue;
				int cs = 1, rs = 1;
				while (c + cs < cols && g[c + cs][k] == m)
					cs++;
				while (k + rs < rows && g[c][k + rs] == m)
					rs++;
				b.append("<td colspan=\"").append(cs).append("\" rowspan=\"").append(rs).append("\" style=\"padding:0;border:").append(border).append("\">");
				VisualTextBox text = textOf(m);
				if (text != null)
					text(b, text, "", "height:" + Math.round(ys[k + rs] - ys[k]) + "px;", false);
				else
					image(b, m, false);
				b.append("</td>");
			}
			b.append("</tr>");
		}
		b.append("</table>\n");
	}

	/** The member painted into an image file, placed on the page (absolute) or in a table cell, in a link when it has one. */
	void image(StringBuilder b, VisualMember m, boolean absolute) throws IOException {
		Rectangle2D r = m.getBounds();
		int e = m instanceof VisualImage ? 0 : 2, s = m.isShadowActive() ? (int) m.getShadowDistance() + 4 : 0;
		int x = (int) Math.floor(r.getX()) - e, y = (int) Math.floor(r.getY()) - e;
		int w = (int) Math.ceil(r.getMaxX() + s) + e - x, h = (int) Math.ceil(r.getMaxY() + s) + e - y;
		if (w <= 0 || h <= 0)
			return;
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.translate(-x, -y);
		m.paintWithEffects(g, false);
		g.dispose();
		boolean jpg = m instanceof VisualImage;
		for (int i = 0; jpg && i < w * h; i++)
			jpg = bi.getRGB(i % w, i / w) >>> 24 == 255;
		String src = writeImage(bi, jpg ? "jpg" : "png"), link = href(m.getLink());
		Object alt = m.getValue("alt tag");
		if (link != null)
			b.append("<a href=\"").append(link).append("\">");
		b.append("<img ").append(absolute ? "class=\"m\" " : "").append("src=\"").append(src).append("\" alt=\"").append(escape(alt != null ? alt : SelectableObject.getDefaultName().equals(m.getName()) ? "" : m.getName()))
				.append("\" style=\"").append(absolute ? box(new Rectangle2D.Float(x, y, w, h)) : "display:block;width:" + w + "px;height:" + h + "px").append("\">");
		b.append(link != null ? "</a>\n" : "\n");
	}

	String writeImage(BufferedImage bi, String type) throws IOException {
		if (type.equals("jpg")) {
			BufferedImage rgb = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.getGraphics().drawImage(bi, 0, 0, null);
			bi = rgb;
		}
		String path = unique("images/" + base + "_" + (++count) + "." + type, -1);
		ImageIO.write(bi, type, new File(folder, path));
		return path;
	}

	/** A netcast: its box as a picture with links on its episodes and its feed, and its RSS 2.0 feed with the episodes' files. */
	void netcast(StringBuilder b, VisualNetcast n) throws IOException {
		image(b, n, true);
		VisualNetcastChannel ch = n.getChannel();
		Rectangle2D r = n.getBounds(), in = ((VisualMember) n.getChildAt(0)).getBounds();
		String link = ch.getNetcastLink() == null ? "" : ch.getNetcastLink().trim();
		if (link.length() > 0 && !link.endsWith("/"))
			link += "/";
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
		tag(rss, "title", ch.getName());
		tag(rss, "link", ch.getNetcastLink());
		tag(rss, "description", ch.getDescription());
		tag(rss, "copyright", ch.getCopyright());
		tag(rss, "pubDate", ch.getPubDate());
		if (ch.getEmail() != null && ch.getEmail().length() > 0)
			tag(rss, "managingEditor", ch.getEmail() + (ch.getAuthor() == null || ch.getAuthor().length() == 0 ? "" : " (" + ch.getAuthor() + ")"));
		tag(rss, "generator", "WebBlender");
		for (int i = 0; i < ch.getChildCount(); i++) {
			VisualNetcastEpisode e = (VisualNetcastEpisode) ch.getChildAt(i);
			String f = media(e, e.getFileName());
			if (f == null)
				continue;
			Rectangle2D k = e.getBounds().createIntersection(in);
			if (!k.isEmpty())
				b.append("<a class=\"m\" href=\"").append(f).append("\" style=\"").append(box(k)).append("\"></a>\n");
			String type = TYPES.replaceFirst("(?s).* " + MiscIO.getSuffix(f).toLowerCase() + "=(\\S+) .*", "$1");
			rss.append("<item>\n");
			tag(rss, "title", e.getName());
			tag(rss, "description", e.getDescription());
			rss.append("<enclosure url=\"").append(escape(link + f)).append("\" length=\"").append(new File(folder, decode(f)).length())
					.append("\" type=\"").append(type.startsWith(" ") ? "application/octet-stream" : type).append("\"/>\n");
			tag(rss, "guid", link + f);
			rss.append("</item>\n");
		}
		String feed = unique(base + "_podcast" + (++count) + ".xml", -1);
		Files.write(new File(folder, feed).toPath(), rss.append("</channel>\n</rss>\n").toString().getBytes(StandardCharsets.UTF_8));
		if (n.isSubscriptionLinksVisible())
			b.append("<a class=\"m\" href=\"").append(feed).append("\" style=\"")
					.append(box(new Rectangle2D.Double(r.getX(), in.getMaxY(), r.getWidth(), r.getMaxY() - in.getMaxY()))).append("\"></a>\n");
	}

	static void tag(StringBuilder b, String name, String value) {
		if (value != null && value.length() > 0)
			b.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append(">\n");
	}

	/** Where a link leads in the site (pages by their file, files copied into it), or null. */
	String href(Object link) {
		String type = Links.getLinkType(link);
		int n = pages.length;
		if (type == null)
			return null;
		if (type.equals(Links.LINK_ANOTHERPAGE)) {
			for (VisualCanvas c : pages) {
				if (c == link || (link instanceof Number && c.getID() == ((Number) link).longValue()))
					return name(c);
			}
			return null;
		}
		if (type.equals(Links.LINK_NEXT))
			return name(pages[(current + 1) % n]);
		if (type.equals(Links.LINK_PREVIOUS))
			return name(pages[(current + n - 1) % n]);
		if (type.equals(Links.LINK_FIRST))
			return name(pages[0]);
		if (type.equals(Links.LINK_LAST))
			return name(pages[n - 1]);
		String s = link.toString();
		if (type.equals(Links.LINK_MAILTO))
			return escape(s.startsWith("mailto:") ? s : "mailto:" + s);
		if (!type.equals(Links.LINK_FILE))
			return escape(s);
		File f = link instanceof File ? (File) link : new File(s);
		if (!f.isFile()) {
			errors.add(Tech4Learning.strings.get("HTMLWriter.missingFile", f.getPath()));
			return null;
		}
		try {
			String path = unique("files/" + f.getName(), f.length());
			Files.copy(f.toPath(), new File(folder, decode(path)).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return path;
		} catch (IOException e) {
			errors.add(f.getPath() + ": " + e);
			return null;
		}
	}

	/**
	 * Writes the media file of a member or a sound (the file its XML names) into the site's media
	 * folder, under the given name or a new one; returns its address in the site, or null.
	 */
	String media(Object o, String name) throws IOException {
		Hashtable<String, byte[]> h = new Hashtable<>();
		if (o instanceof VisualComponent)
			((VisualComponent) o).toXML(h);
		else
			SelectableObject.valueTag("media", o, h);
		if (h.isEmpty())
			return null;
		Map.Entry<String, byte[]> e = h.entrySet().iterator().next();
		String path = name != null ? unique("media/" + name, e.getValue().length) : unique("media/" + base + "_" + (++count) + "." + MiscIO.getSuffix(e.getKey()), -1);
		Files.write(new File(folder, decode(path)).toPath(), e.getValue());
		return path;
	}

	/**
	 * The address in the site of a file (its folder is made): the path itself, or numbered when a
	 * file of another length is there already (length -1: the path in any case).
	 */
	String unique(String path, long length) {
		String p = path;
		for (int i = 2; length >= 0 && new File(folder, p).exists() && new File(folder, p).length() != length; i++) {
			int dot = path.lastIndexOf('.');
			p = path.substring(0, dot) + i + path.substring(dot);
		}
		new File(folder, p).getParentFile().mkdirs();
		try {
			return new URI(null, null, p, null).toASCIIString();
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String decode(String address) {
		return URI.create(address).getPath();
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void delete(File f) {
		File[] k = f.listFiles();
		for (int i = 0; k != null && i < k.length; i++)
			delete(k[i]);
		f.delete();
	}

	/**
	 * Asks for settings (preference keys; the labels are the strings "AbstractHTMLWriter." + key),
	 * filled in with their last values or the given defaults. Passwords (keys ending in "password")
	 * are not kept; folders (keys ending in "dir") get a button to choose them.
	 * @param defaults values to show instead of the kept ones (null entries: the kept one), or null
	 * @return the values, or null when cancelled
	 */
	public static String[] ask(final Component parent, final String title, final String[] keys, final String[] defaults) {
		final String[] v = new String[keys.length];
		final boolean[] ok = new boolean[1];
		Runnable r = () -> {
			JPanel p = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(3, 3, 3, 3);
			c.anchor = GridBagConstraints.WEST;
			JTextField[] f = new JTextField[keys.length];
			for (int i = 0; i < keys.length; i++) {
				boolean secret = keys[i].endsWith("password");
				String d = defaults != null && defaults[i] != null ? defaults[i]
						: secret || PreferenceManager.roaming == null ? "" : PreferenceManager.roaming.getString(keys[i], "");
				f[i] = secret ? new JPasswordField(d, 24) : new JTextField(d, 24);
				c.gridy = i;
				c.gridx = 0;
				p.add(new JLabel(Tech4Learning.strings.get("AbstractHTMLWriter." + keys[i])), c);
				c.gridx = 1;
				p.add(f[i], c);
				if (keys[i].endsWith("dir")) {
					JButton b = new JButton("...");
					JTextField t = f[i];
					b.addActionListener(e -> {
						JFileChooser fc = new JFileChooser(t.getText());
						fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						if (fc.showOpenDialog(p) == JFileChooser.APPROVE_OPTION)
							t.setText(fc.getSelectedFile().getPath());
					});
					c.gridx = 2;
					p.add(b, c);
				}
			}
			JOptionPane o = new JOptionPane(p, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION) {
				public void selectInitialValue() {
					f[0].requestFocusInWindow();
				}
			};
			o.createDialog(parent, title).setVisible(true);
			ok[0] = Integer.valueOf(JOptionPane.OK_OPTION).equals(o.getValue());
			for (int i = 0; ok[0] && i < keys.length; i++) {
				v[i] = f[i].getText().trim();
				if (!keys[i].endsWith("password") && PreferenceManager.roaming != null)
					PreferenceManager.roaming.setString(keys[i], v[i]);
			}
		};
		try {
			if (SwingUtilities.isEventDispatchThread())
				r.run();
			else
				SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return ok[0] ? v : null;
	}

	/** The address of a folder below a server address: "http://host/a/" (or "host/a") and "b" give "http://host/a/b/". */
	public static String siteAddress(String server, Object folder) {
		String s = (server.contains("://") ? "" : "http://") + server.trim().replaceAll("/+$", ""), f = folder == null ? "" : folder.toString().trim().replaceAll("^/+|/+$", "");
		return s + "/" + (f.length() == 0 ? "" : f + "/");
	}
}
