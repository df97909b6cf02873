package com.t4l.visual;

import com.t4l.awt.Fillable;
import com.t4l.awt.HasFont;
import com.t4l.prefs.PreferenceManager;
import com.t4l.prefs.general.SpellCheckPreference;
import com.t4l.spell.SpellCheck;
import com.t4l.text.BasicElement;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.xml.XMLTag;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.text.StyleConstants;

/**
 * Styled text: a list of runs (BasicElement) whose text, joined, is the box's text; '\n' ends a
 * paragraph. The text wraps to the box's width, is aligned left, centred, right or justified
 * (StyleConstants.ALIGN_*) and placed at the top, middle or bottom (SwingConstants) when the box
 * is taller than its text. The box grows in height to fit its text and is never scaled: moving or
 * resizing it changes its position and width. Its fill (Fillable) is the colour of its text; the
 * background behind the text is optional.
 */
public class VisualTextBox extends VisualMember implements Fillable, HasFont {
	/** Space between the box's edge and its text. */
	static final float INSET = 4;
	/** The widest a new box becomes before its text wraps. */
	static final float MAX_NEW_WIDTH = 400;
	static final Color LINK_COLOR = Color.blue;
	static final FontRenderContext FRC = new FontRenderContext(null, true, true);
	/** Fonts every browser has. */
	static final String[] WEB_SAFE_FONTS = {"Arial", "Arial Black", "Comic Sans MS", "Courier", "Courier New", "Georgia",
			"Helvetica", "Impact", "Tahoma", "Times", "Times New Roman", "Trebuchet MS", "Verdana"};

	protected Vector<BasicElement> runs = new Vector<>();
	protected int alignment = StyleConstants.ALIGN_LEFT, verticalAlignment = SwingConstants.TOP;
	protected Paint background = Color.white;
	protected boolean backgroundActive, deleteTextWhenEditingBegins;
	/** The caret and the other end of the selection while the text is edited in place, else null. */
	transient int[] selection;
	/** The start and end of each misspelt word once the spelling was checked, else null. */
	transient List<int[]> misspelt;
	/** The lines laid out for layoutWidth, dropped on every change. */
	transient Layout layout;

	/**
	 * The lines of the text: each line's layout (null for an empty paragraph), its first character,
	 * and its place in the box {x, baseline, ascent, descent}.
	 */
	static class Layout {
		float width, height;
		float wrapWidth;
		boolean wrap;
		List<TextLayout> lines = new ArrayList<>();
		List<Integer> starts = new ArrayList<>();
		List<float[]> places = new ArrayList<>();
	}

	/** An empty box, to be read from XML. */
	public VisualTextBox() {
		this("", false);
	}

	/**
	 * A box holding the text in the default style, as wide as its text up to MAX_NEW_WIDTH.
	 * @param deleteTextWhenEditingBegins true for placeholder text that typing replaces.
	 */
	public VisualTextBox(String text, boolean deleteTextWhenEditingBegins) {
		runs.add(new BasicElement(text));
		this.deleteTextWhenEditingBegins = deleteTextWhenEditingBegins;
		width = Math.max(20, Math.min(MAX_NEW_WIDTH, getLayout(Float.MAX_VALUE, false).width));
		height = getLayout(width, true).height;
	}

	/** Lays the text out for a box of the given width, wrapped to it or one line a paragraph. */
	Layout getLayout(float boxWidth, boolean wrap) {
		Layout l = layout;
		if (l != null && l.wrap == wrap && (!wrap || l.wrapWidth == boxWidth)) {
			return l;
		}
		l = new Layout();
		l.wrap = wrap;
		l.wrapWidth = boxWidth;
		float lineWidth = Math.max(1, boxWidth - 2 * INSET), y = INSET;
		String text = getText();
		for (int start = 0; start <= text.length();) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			if (end == start) {
				LineMetrics m = elementAt(start - 1).getFont().getLineMetrics(" ", FRC);
				float x = alignment == StyleConstants.ALIGN_CENTER ? lineWidth / 2 : alignment == StyleConstants.ALIGN_RIGHT ? lineWidth : 0;
				l.lines.add(null);
				l.starts.add(start);
				l.places.add(new float[] {INSET + (wrap ? x : 0), y + m.getAscent(), m.getAscent(), m.getDescent()});
				y += m.getAscent() + m.getDescent() + m.getLeading();
			} else {
				LineBreakMeasurer lbm = new LineBreakMeasurer(getAttributedString(start, end).getIterator(), FRC);
				while (lbm.getPosition() < end - start) {
					l.starts.add(start + lbm.getPosition());
					TextLayout t = lbm.nextLayout(wrap ? lineWidth : Float.MAX_VALUE);
					if (wrap && alignment == StyleConstants.ALIGN_JUSTIFIED && lbm.getPosition() < end - start) {
						t = t.getJustifiedLayout(lineWidth);
					}
					float advance = t.getVisibleAdvance(), x = 0;
					if (alignment == StyleConstants.ALIGN_CENTER) {
						x = (lineWidth - advance) / 2;
					} else if (alignment == StyleConstants.ALIGN_RIGHT) {
						x = lineWidth - advance;
					}
					y += t.getAscent();
					l.lines.add(t);
					l.places.add(new float[] {INSET + (wrap ? x : 0), y, t.getAscent(), t.getDescent()});
					y += t.getDescent() + t.getLeading();
					l.width = Math.max(l.width, advance + 2 * INSET);
				}
			}
			start = end + 1;
		}
		l.height = y + INSET;
		layout = l;
		return l;
	}

	AttributedString getAttributedString(int start, int end) {
		AttributedString s = new AttributedString(getText().substring(start, end));
		int pos = 0;
		for (BasicElement e : runs) {
			int a = Math.max(start, pos), b = Math.min(end, pos + e.getText().length());
			if (a < b) {
				s.addAttribute(TextAttribute.FONT, e.getFont(), a - start, b - start);
				s.addAttribute(TextAttribute.FOREGROUND, e.getForeground(), a - start, b - start);
				if (e.is(BasicElement.Underline)) {
					s.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON, a - start, b - start);
				}
			}
			pos += e.getText().length();
		}
		return s;
	}

	/** The run holding the character at the offset (the first run before the start, the last past the end). */
	BasicElement elementAt(int offset) {
		int pos = 0;
		for (BasicElement e : runs) {
			pos += e.getText().length();
			if (offset < pos) {
				return e;
			}
		}
		return runs.lastElement();
	}

	/** Grows the box to fit its text. */
	void fit() {
		height = Math.max(height, getLayout(width, true).height);
	}

	/** Places the box without telling listeners (its container lays it out). */
	void place(double x, double y, float w, float h) {
		transform = AffineTransform.getTranslateInstance(x, y);
		width = w;
		height = Math.max(h, getLayout(w, true).height);
	}

	protected void changed(String key) {
		layout = null;
		fit();
		if (misspelt != null) {
			checkSpelling();
		}
		super.changed(key);
	}

	/** How far the text is moved down in a box taller than it. */
	float getShift(Layout l) {
		float free = height - l.height;
		return free <= 0 ? 0 : verticalAlignment == SwingConstants.CENTER ? free / 2 : verticalAlignment == SwingConstants.BOTTOM ? free : 0;
	}

	/**
	 * Paints the background and the text; interactive painting with controls adds the selection,
	 * the caret and a red line under misspelt words.
	 */
	public void paint(Graphics2D g, boolean interactive) {
		interactive &= g.getRenderingHint(KEY_INCLUDE_CONTROLS) != VALUE_INCLUDE_CONTROLS_FALSE;
		Rectangle2D r = getBounds();
		if (backgroundActive && background != null) {
			g.setPaint(background);
			g.fill(r);
		}
		Layout l = getLayout(width, true);
		float dy = getShift(l);
		Graphics2D g2 = (Graphics2D) g.create();
		int[] s = interactive ? selection : null;
		if (s != null && s[0] != s[1]) {
			g2.setColor(new Color(0xb4d5fe));
			for (Rectangle2D h : getRangeBounds(Math.min(s[0], s[1]), Math.max(s[0], s[1]))) {
				g2.fill(h);
			}
		}
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		for (int i = 0; i < l.lines.size(); i++) {
			float[] p = l.places.get(i);
			if (l.lines.get(i) != null) {
				l.lines.get(i).draw(g2, (float) r.getX() + p[0], (float) r.getY() + dy + p[1]);
			}
		}
		g2.setStroke(new BasicStroke(1));
		if (interactive && misspelt != null) {
			g2.setColor(Color.red);
			for (int[] w : misspelt) {
				for (Rectangle2D h : getRangeBounds(w[0], w[1])) {
					Path2D.Double z = new Path2D.Double();
					z.moveTo(h.getX(), h.getMaxY() - 2);
					for (double x = h.getX() + 2, up = 1; x <= h.getMaxX(); x += 2, up = -up) {
						z.lineTo(x, h.getMaxY() - 2 - up);
					}
					g2.draw(z);
				}
			}
		}
		if (s != null) {
			g2.setColor(Color.black);
			g2.draw(getCaret(s[0]));
		}
		g2.dispose();
	}

	/** The index of the line holding the caret at an offset. */
	static int lineOf(Layout l, int offset) {
		int i = l.starts.size() - 1;
		while (i > 0 && l.starts.get(i) > offset) {
			i--;
		}
		return i;
	}

	/** The caret before the character at the offset: a line in page units as tall as its text line. */
	public Line2D getCaret(int offset) {
		Layout l = getLayout(width, true);
		int i = lineOf(l, offset);
		float[] q = l.places.get(i);
		TextLayout t = l.lines.get(i);
		double x = getBounds().getX() + q[0], y = getBounds().getY() + getShift(l) + q[1];
		if (t != null) {
			x += t.getCaretShapes(Math.min(t.getCharacterCount(), offset - l.starts.get(i)))[0].getBounds2D().getX();
		}
		return new Line2D.Double(x, y - q[2], x, y + q[3]);
	}

	/** The caret offset nearest a point in page units. */
	public int getOffsetAt(Point2D p) {
		Layout l = getLayout(width, true);
		Rectangle2D r = getBounds();
		double y = p.getY() - r.getY() - getShift(l);
		int i = 0;
		while (i < l.lines.size() - 1 && y > l.places.get(i)[1] + l.places.get(i)[3]) {
			i++;
		}
		TextLayout t = l.lines.get(i);
		if (t == null) {
			return l.starts.get(i);
		}
		int k = t.hitTestChar((float) (p.getX() - r.getX() - l.places.get(i)[0]), 0).getInsertionIndex();
		if (k == t.getCharacterCount() && i + 1 < l.lines.size() && l.starts.get(i + 1) == l.starts.get(i) + k) {
			k--; // the end of a wrapped line is before the space it wraps at
		}
		return l.starts.get(i) + k;
	}

	/** The bounds in page units of the part of each line that holds characters from start to end. */
	public List<Rectangle2D> getRangeBounds(int start, int end) {
		Layout l = getLayout(width, true);
		Rectangle2D r = getBounds();
		List<Rectangle2D> v = new ArrayList<>();
		for (int i = 0; i < l.lines.size(); i++) {
			TextLayout t = l.lines.get(i);
			int s = l.starts.get(i), a = Math.max(start, s), b = t == null ? a : Math.min(end, s + t.getCharacterCount());
			if (a < b) {
				float[] q = l.places.get(i);
				Rectangle2D h = t.getLogicalHighlightShape(a - s, b - s).getBounds2D();
				v.add(new Rectangle2D.Double(r.getX() + q[0] + h.getX(), r.getY() + getShift(l) + q[1] + h.getY(), h.getWidth(), h.getHeight()));
			}
		}
		return v;
	}

	/**
	 * The bounds of the text in page units.
	 * @param wrap true for the text wrapped to the box's width, false for one line a paragraph
	 *        (as wide as its longest paragraph).
	 * @param clip true to limit the height to the box's.
	 */
	public Rectangle2D getBounds(boolean wrap, boolean clip) {
		Layout l = getLayout(width, wrap);
		Rectangle2D r = getBounds();
		return new Rectangle2D.Double(r.getX(), r.getY(), wrap ? width : l.width, clip ? Math.min(height, l.height) : l.height);
	}

	/** Moves the box and changes its width (re-wrapping the text) and its least height. */
	public void setBounds(Rectangle2D r) {
		transform = AffineTransform.getTranslateInstance(r.getX(), r.getY());
		width = (float) r.getWidth();
		height = (float) r.getHeight();
		changed("bounds");
	}

	/** Text is not scaled or turned: the box takes the bounds of its transformed bounds. */
	public void transform(AffineTransform t) {
		setBounds(t.createTransformedShape(getBounds()).getBounds2D());
	}

	public String getText() {
		StringBuilder b = new StringBuilder();
		for (BasicElement e : runs) {
			b.append(e.getText());
		}
		return b.toString();
	}

	/** Replaces the whole text, in the style of its first run. */
	public void setText(String text) {
		BasicElement e = new BasicElement(text, runs.firstElement());
		runs.clear();
		runs.add(e);
		changed("text");
	}

	public int getTextLength() {
		return getText().length();
	}

	public VisualTextBox getTextBox() {
		return this;
	}

	/** Copies of the runs. */
	public BasicElement[] getElements() {
		BasicElement[] e = new BasicElement[runs.size()];
		for (int i = 0; i < e.length; i++) {
			e[i] = (BasicElement) runs.get(i).clone();
		}
		return e;
	}

	/** Sets an attribute (a BasicElement key; null removes it) on the characters from start to end. */
	public void setAttribute(int start, int end, String key, Object value) {
		split(start);
		split(end);
		int pos = 0;
		for (BasicElement e : runs) {
			int len = e.getText().length();
			if (pos >= start && pos + len <= end && len > 0) {
				e.setAttribute(key, value);
			}
			pos += len;
		}
		normalize();
		changed(key);
	}

	/** Splits the run holding the offset so that a run starts there. */
	void split(int offset) {
		int pos = 0;
		for (int i = 0; i < runs.size(); i++) {
			BasicElement e = runs.get(i);
			int len = e.getText().length();
			if (offset > pos && offset < pos + len) {
				runs.insertElementAt(new BasicElement(e.getText().substring(offset - pos), e), i + 1);
				e.setText(e.getText().substring(0, offset - pos));
				return;
			}
			pos += len;
		}
	}

	/** Joins neighbouring runs of the same style and drops empty runs (keeping one). */
	void normalize() {
		for (int i = runs.size() - 1; i > 0; i--) {
			BasicElement a = runs.get(i - 1), b = runs.get(i);
			if (b.getText().isEmpty()) {
				runs.remove(i);
			} else if (a.hasSameAttributes(b) || a.getText().isEmpty()) {
				runs.set(i - 1, new BasicElement(a.getText() + b.getText(), a.getText().isEmpty() ? b : a));
				runs.remove(i);
			}
		}
	}

	/** Adds the other box's text as a new paragraph after this text (merging table cells). */
	void append(VisualTextBox t) {
		if (t.getTextLength() == 0) {
			return;
		}
		if (getTextLength() > 0) {
			runs.lastElement().setText(runs.lastElement().getText() + "\n");
		}
		for (BasicElement e : t.runs) {
			runs.add((BasicElement) e.clone());
		}
		normalize();
		changed("text");
	}

	/**
	 * Whether the characters from start to end have the attribute (a BasicElement key).
	 * @param everywhere true: on every character; false: on some character. An empty range asks
	 *        about the run the caret types into.
	 */
	public boolean isAttributeDefined(int start, int end, Object key, boolean everywhere) {
		String k = String.valueOf(key);
		if (end <= start) {
			return elementAt(Math.max(0, start - 1)).getAttribute(k) != null;
		}
		int pos = 0;
		boolean any = false, all = true;
		for (BasicElement e : runs) {
			int len = e.getText().length();
			if (len > 0 && pos < end && pos + len > start) {
				boolean d = e.getAttribute(k) != null;
				any |= d;
				all &= d;
			}
			pos += len;
		}
		return everywhere ? any && all : any;
	}

	/**
	 * While editing, the start and end of the selected characters, or the caret and -1 when none
	 * is selected; {-1, -1} when not editing.
	 */
	public int[] getSelection() {
		if (selection == null) {
			return new int[] {-1, -1};
		}
		int a = selection[0], b = selection[1];
		return a == b ? new int[] {a, -1} : new int[] {Math.min(a, b), Math.max(a, b)};
	}

	/** The caret while editing, else -1. */
	public int getCaret() {
		return selection == null ? -1 : selection[0];
	}

	/** The end of the selection away from the caret (the caret when none is selected), else -1. */
	public int getAnchor() {
		return selection == null ? -1 : selection[1];
	}

	/**
	 * Starts editing the text in place, or moves the caret and the other end of the selection
	 * (both kept inside the text). Views repaint on their own: this is no change of the text.
	 */
	public void setSelection(int caret, int anchor) {
		int n = getTextLength();
		selection = new int[] {Math.max(0, Math.min(n, caret)), Math.max(0, Math.min(n, anchor))};
	}

	/** Ends editing in place. */
	public void stopEditing() {
		if (selection != null) {
			selection = null;
			super.changed("selection");
		}
	}

	/** Whether the text is being edited in place. */
	public boolean isEditing() {
		return selection != null;
	}

	public boolean isDeleteTextWhenEditingBegins() {
		return deleteTextWhenEditingBegins;
	}

	/**
	 * Replaces the characters from start to end by the text, in the style of the first of them (of
	 * the character before start when none is replaced). The text is then no placeholder any more.
	 */
	public void replace(int start, int end, String text) {
		BasicElement style = elementAt(start < end ? start : start - 1);
		split(start);
		split(end);
		int pos = 0, at = -1;
		for (int i = 0; i < runs.size(); i++) {
			int len = runs.get(i).getText().length();
			if (pos >= start && pos + len <= end && len > 0) {
				runs.get(i).setText("");
			}
			if (pos == start && at < 0) {
				at = i;
			}
			pos += len;
		}
		runs.insertElementAt(new BasicElement(text, style), at < 0 ? runs.size() : at);
		normalize();
		deleteTextWhenEditingBegins = false;
		changed("text");
	}

	/** Replaces the runs (and so the text and its styles) by copies of these. */
	public void setElements(BasicElement[] e) {
		runs.clear();
		for (BasicElement a : e) {
			runs.add((BasicElement) a.clone());
		}
		changed("text");
	}

	/** The font of the character at the offset (of the one the caret types in for an empty text). */
	public Font getFont(int offset) {
		return elementAt(offset).getFont();
	}

	/**
	 * Finds the misspelt words (SpellCheck), which interactive painting then underlines and keeps
	 * up to date as the text changes; does nothing while the spell-check preference is off.
	 */
	public void checkSpelling() {
		if (PreferenceManager.roaming == null || PreferenceManager.roaming.getBoolean(SpellCheckPreference.KEY, true)) {
			misspelt = SpellCheck.getMisspellings(getText());
		}
	}

	public int getAlignment() {
		return alignment;
	}

	/** StyleConstants.ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT or ALIGN_JUSTIFIED. */
	public void setAlignment(int a) {
		alignment = a;
		changed("alignment");
	}

	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	/** SwingConstants.TOP, CENTER or BOTTOM: where the text sits in a box taller than it. */
	public void setVerticalAlignment(int a) {
		verticalAlignment = a;
		changed("alignment");
	}

	public Paint getBackground() {
		return background;
	}

	public void setBackground(Paint p) {
		background = p;
		changed("background");
	}

	public boolean isBackgroundActive() {
		return backgroundActive;
	}

	public void setBackgroundActive(boolean b) {
		backgroundActive = b;
		changed("background");
	}

	/** The colour of the text (of its first run). */
	public Paint getFill() {
		return runs.firstElement().getForeground();
	}

	/** Colours all the text; null is ignored (text always has a colour). */
	public void setFill(Paint p) {
		if (p != null) {
			for (BasicElement e : runs) {
				e.setAttribute(BasicElement.Foreground, p);
			}
			normalize();
			changed("fill");
		}
	}

	public boolean isFillActive() {
		return true;
	}

	public void setFillActive(boolean b) {
	}

	/** The font of the first run. */
	public Font getFont() {
		return runs.firstElement().getFont();
	}

	public void setFont(Font f) {
		for (BasicElement e : runs) {
			e.setFont(f);
		}
		normalize();
		changed("font");
	}

	/** Whether the text or its background is painted with a gradient or a picture. */
	public boolean hasFancyFills() {
		for (BasicElement e : runs) {
			if (!(e.getForeground() instanceof Color)) {
				return true;
			}
		}
		return backgroundActive && !(background instanceof Color);
	}

	/** Whether every font of the text is one that browsers have. */
	public boolean isWebSafe() {
		for (BasicElement e : runs) {
			if (!isWebSafe((String) e.getAttribute(BasicElement.Family))) {
				return false;
			}
		}
		return true;
	}

	static boolean isWebSafe(String family) {
		for (String s : WEB_SAFE_FONTS) {
			if (s.equalsIgnoreCase(family)) {
				return true;
			}
		}
		return false;
	}

	/** Replaces each font browsers lack by the closest one they have. */
	public void makeWebSafe() {
		if (isWebSafe()) {
			return;
		}
		for (BasicElement e : runs) {
			String f = (String) e.getAttribute(BasicElement.Family);
			if (!isWebSafe(f)) {
				String s = f.toLowerCase();
				if (s.contains("mono") || s.contains("courier") || s.contains("console") || s.contains("typewriter")) {
					f = "Courier New";
				} else if ((s.contains("serif") && !s.contains("sans")) || s.contains("times") || s.contains("roman")
						|| s.contains("garamond") || s.contains("book") || s.contains("palatino") || s.contains("century")) {
					f = "Times New Roman";
				} else {
					f = "Arial";
				}
				e.setAttribute(BasicElement.Family, f);
			}
		}
		normalize();
		changed("font");
	}

	/** Links all the text (underlined, in the link colour) and the box; null removes the links. */
	public void setLink(Object link) {
		for (BasicElement e : runs) {
			e.setAttribute(BasicElement.Hyperlink, link);
			if (link != null) {
				e.setAttribute(BasicElement.Underline, Boolean.TRUE);
				e.setAttribute(BasicElement.Foreground, LINK_COLOR);
			}
		}
		normalize();
		layout = null;
		super.setLink(link);
	}

	public void setLink(File file) {
		setLink((Object) file);
	}

	public void setLink(URL url) {
		setLink((Object) url);
	}

	/** The box's link and the links of its text that are of the type, each once. */
	public Object[] getLinks(Class type) {
		Vector<Object> v = new Vector<>();
		if (type.isInstance(getLink())) {
			v.add(getLink());
		}
		for (BasicElement e : runs) {
			if (type.isInstance(e.getLink()) && !v.contains(e.getLink())) {
				v.add(e.getLink());
			}
		}
		return v.toArray();
	}

	/** Points the file links of the text and of the box found in the table at their replacements. */
	public void replaceLinks(Hashtable fixedLinks) {
		for (BasicElement e : runs) {
			if (e.getLink() instanceof File && fixedLinks.containsKey(e.getLink())) {
				e.setAttribute(BasicElement.Hyperlink, fixedLinks.get(e.getLink()));
			}
		}
		normalize();
		if (getLink() instanceof File && fixedLinks.containsKey(getLink())) {
			super.setLink(fixedLinks.get(getLink()));
		} else {
			changed("link");
		}
	}

	/** The group (e.g. a button) this text box is in, or null. */
	public VisualGroup getParentGroup(VisualTextBox t) {
		for (Object p = t.getParent(); p instanceof VisualComponent; p = ((VisualComponent) p).getParent()) {
			if (p instanceof VisualGroup) {
				return (VisualGroup) p;
			}
		}
		return null;
	}

	/** The outlines of the text as a shape in the colour of the first run. */
	public VisualMember toShape() {
		Layout l = getLayout(width, true);
		Rectangle2D r = getBounds();
		Path2D.Float p = new Path2D.Float();
		for (int i = 0; i < l.lines.size(); i++) {
			float[] q = l.places.get(i);
			if (l.lines.get(i) != null) {
				p.append(l.lines.get(i).getOutline(AffineTransform.getTranslateInstance(r.getX() + q[0], r.getY() + q[1])), false);
			}
		}
		VisualShape s = new VisualShape(p);
		s.setFill(getFill());
		s.setStrokeActive(false);
		s.setName(getName());
		return s;
	}

	/** Adds the alignments, the background and the runs ("run" tags: a "text" tag and "key" tags). */
	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		tag.setAttribute("alignment", Integer.toString(alignment));
		tag.setAttribute("verticalAlignment", Integer.toString(verticalAlignment));
		tag.setAttribute("backgroundActive", Boolean.toString(backgroundActive));
		tag.setAttribute("deleteTextWhenEditingBegins", Boolean.toString(deleteTextWhenEditingBegins));
		if (background != null) {
			tag.addTag(valueTag("background", background, media));
		}
		for (BasicElement e : runs) {
			XMLTag run = new XMLTag("run"), text = new XMLTag("text");
			text.setValue(e.getText());
			run.addTag(text);
			for (String key : e.getAttributeNames()) {
				XMLTag k = valueTag("key", e.getAttribute(key), media);
				if (k != null) {
					k.setAttribute("name", key);
					run.addTag(k);
				}
			}
			tag.addTag(run);
		}
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		alignment = Integer.parseInt(tag.getAttribute("alignment"));
		verticalAlignment = Integer.parseInt(tag.getAttribute("verticalAlignment"));
		backgroundActive = Boolean.parseBoolean(tag.getAttribute("backgroundActive"));
		deleteTextWhenEditingBegins = Boolean.parseBoolean(tag.getAttribute("deleteTextWhenEditingBegins"));
		background = tag.getTag("background") == null ? null : (Paint) readValue(tag.getTag("background"), media);
		runs.clear();
		for (int i = 0; i < tag.getTagCount(); i++) {
			XMLTag run = tag.getTag(i);
			if (run.getName().equals("run")) {
				String text = run.getTag("text") == null ? null : run.getTag("text").getValue();
				BasicElement e = new BasicElement(text == null ? "" : text);
				Hashtable<String, Object> keys = new Hashtable<>();
				loadKeys(run, media, keys);
				for (String key : keys.keySet()) {
					e.setAttribute(key, keys.get(key));
				}
				runs.add(e);
			}
		}
		if (runs.isEmpty()) {
			runs.add(new BasicElement(""));
		}
		layout = null;
		fit();
	}

	/** Links of the text to pages are read as references to the pages' saved IDs. */
	protected void resolveReferences(Hashtable<Object, VectorSelectableNode> saved) {
		for (BasicElement e : runs) {
			if (e.getLink() instanceof Reference) {
				e.setAttribute(BasicElement.Hyperlink, saved.get(((Reference) e.getLink()).id));
			}
		}
		normalize();
	}

	public Object clone() {
		VisualTextBox t = (VisualTextBox) super.clone();
		t.runs = new Vector<>();
		for (BasicElement e : runs) {
			t.runs.add((BasicElement) e.clone());
		}
		t.selection = null;
		t.layout = null;
		return t;
	}
}
