package com.t4l.visual;

import com.t4l.awt.Fillable;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.xml.XMLTag;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.event.ChangeEvent;

/**
 * A grid of rows and columns whose children are its cells: a cell is usually a scroll pane
 * holding a text box, or an image or other member; a merged cell fills several places of the
 * grid. Columns have widths; rows are at least their set height and grow to fit their cells. A
 * cell's values "cell background" (a Color behind it), and for cells that are not text
 * "tableHAlign", "tableVAlign" (0 to 1: left/top to right/bottom) and "tableCellSize" (the part
 * of the cell's width it takes) place it. The table has a fill behind all cells and a border
 * colour (its stroke) drawn around each cell.
 */
public class VisualTable extends VisualMember implements Fillable {
	static final float CELL_WIDTH = 100, MAX_WIDTH = 640, PAD = 2;

	protected int rows, cols;
	/** The column widths, and the heights the rows have at least. */
	protected float[] columnWidths = new float[0], rowHeights = new float[0];
	/** The cell at each place, [column][row]. */
	protected VisualMember[][] grid = new VisualMember[0][0];
	protected Paint fill = Color.white, strokePaint = Color.black;
	protected boolean fillActive, strokeActive = true;
	protected float strokeWidth = 1;
	/** The heights the rows have after the last layout. */
	transient float[] heights = new float[0];
	transient boolean layingOut;

	/** An empty table, to be read from XML. */
	public VisualTable() {
	}

	/** A table of empty text cells. */
	public VisualTable(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		columnWidths = new float[cols];
		java.util.Arrays.fill(columnWidths, Math.min(CELL_WIDTH, MAX_WIDTH / cols));
		rowHeights = new float[rows];
		grid = new VisualMember[cols][rows];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				grid[c][r] = newCell();
				insertChild(grid[c][r], getChildCount(), false);
			}
		}
		layout();
	}

	/** An empty text cell. */
	static VisualMember newCell() {
		return VisualScrollPane.create(new VisualTextBox("", false), false, false, null);
	}

	/** An empty cell in the style of another (its text style and values). */
	static VisualMember newCell(VisualMember like) {
		if (like instanceof VisualScrollPane && ((VisualScrollPane) like).isVerticalScrollBarCapable()) {
			VisualScrollPane p = (VisualScrollPane) like.clone();
			unmark(p);
			((VisualTextBox) p.getChildAt(0)).setText("");
			return p;
		}
		return newCell();
	}

	public int getRows() {
		return rows;
	}

	public int getCols() {
		return cols;
	}

	/** A copy of the grid: the cell at each place, [column][row]. */
	public VisualMember[][] getChildLocations() {
		VisualMember[][] g = new VisualMember[cols][];
		for (int c = 0; c < cols; c++) {
			g[c] = grid[c].clone();
		}
		return g;
	}

	/** Each cell with its first column and row and the columns and rows it spans, in reading order. */
	Map<VisualMember, int[]> getPlaces() {
		Map<VisualMember, int[]> m = new LinkedHashMap<>();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (!m.containsKey(grid[c][r])) {
					int cs = 1, rs = 1;
					while (c + cs < cols && grid[c + cs][r] == grid[c][r]) {
						cs++;
					}
					while (r + rs < rows && grid[c][r + rs] == grid[c][r]) {
						rs++;
					}
					m.put(grid[c][r], new int[] {c, r, cs, rs});
				}
			}
		}
		return m;
	}

	/** The bounds of the places from column c and row r, cs columns and rs rows. */
	Rectangle2D getCellBounds(int c, int r, int cs, int rs) {
		double x = transform.getTranslateX(), y = transform.getTranslateY(), w = 0, h = 0;
		for (int i = 0; i < c + cs; i++) {
			if (i < c) {
				x += columnWidths[i];
			} else {
				w += columnWidths[i];
			}
		}
		for (int i = 0; i < r + rs; i++) {
			if (i < r) {
				y += heights[i];
			} else {
				h += heights[i];
			}
		}
		return new Rectangle2D.Double(x, y, w, h);
	}

	/** The cell whose place holds the page point, or null. */
	public VisualMember getCellAt(java.awt.geom.Point2D p) {
		for (Map.Entry<VisualMember, int[]> e : getPlaces().entrySet()) {
			int[] c = e.getValue();
			if (getCellBounds(c[0], c[1], c[2], c[3]).contains(p)) {
				return e.getKey();
			}
		}
		return null;
	}

	/** Puts a member in place of a cell, in all the places the cell fills. */
	public void replaceCell(VisualMember cell, VisualMember m) {
		VisualMember[][] g = getChildLocations();
		for (VisualMember[] column : g) {
			java.util.Collections.replaceAll(java.util.Arrays.asList(column), cell, m);
		}
		removeChild(cell);
		insertChild(m, getChildCount(), false);
		setGrid(g);
	}

	/** Lays the cells out again and tells listeners. */
	public void updateChildrenBounds() {
		layout();
		changed("cells");
	}

	/** Grows the rows to fit their cells and places the cells (text cells without events). */
	void layout() {
		if (layingOut) {
			return;
		}
		layingOut = true;
		try {
			heights = rowHeights.clone();
			Map<VisualMember, int[]> places = getPlaces();
			for (int span = 1; span <= rows; span++) {
				for (Map.Entry<VisualMember, int[]> e : places.entrySet()) {
					int[] p = e.getValue();
					if (p[3] == span) {
						float need = getPreferredHeight(e.getKey(), (float) getCellBounds(p[0], p[1], p[2], p[3]).getWidth());
						double have = getCellBounds(p[0], p[1], p[2], p[3]).getHeight();
						if (need > have) {
							heights[p[1] + p[3] - 1] += need - have;
						}
					}
				}
			}
			width = 0;
			for (float w : columnWidths) {
				width += w;
			}
			height = 0;
			for (float h : heights) {
				height += h;
			}
			for (Map.Entry<VisualMember, int[]> e : places.entrySet()) {
				int[] p = e.getValue();
				place(e.getKey(), getCellBounds(p[0], p[1], p[2], p[3]));
			}
		} finally {
			layingOut = false;
		}
	}

	static float getPreferredHeight(VisualMember m, float w) {
		if (m instanceof VisualScrollPane) {
			return ((VisualScrollPane) m).getPreferredHeight(w);
		}
		Rectangle2D b = m.getBounds();
		return (float) (b.getHeight() * (w - 2 * PAD) * getValue(m, "tableCellSize", 1) / Math.max(1, b.getWidth())) + 2 * PAD;
	}

	static float getValue(VisualMember m, String key, float otherwise) {
		Object v = m.getValue(key);
		return v instanceof Number ? ((Number) v).floatValue() : otherwise;
	}

	/** A text cell fills its place; other cells are scaled to "tableCellSize" of it and aligned. */
	static void place(VisualMember m, Rectangle2D r) {
		if (m instanceof VisualScrollPane) {
			((VisualScrollPane) m).place(r.getX(), r.getY(), (float) r.getWidth(), (float) r.getHeight());
			return;
		}
		Rectangle2D b = m.getBounds();
		double w = (r.getWidth() - 2 * PAD) * getValue(m, "tableCellSize", 1), h = b.getHeight() * w / Math.max(1, b.getWidth());
		double x = r.getX() + PAD + (r.getWidth() - 2 * PAD - w) * getValue(m, "tableHAlign", 0.5f);
		double y = r.getY() + PAD + (r.getHeight() - 2 * PAD - h) * getValue(m, "tableVAlign", 0.5f);
		Rectangle2D n = new Rectangle2D.Double(x, y, w, h);
		if (Math.abs(n.getX() - b.getX()) + Math.abs(n.getY() - b.getY()) + Math.abs(w - b.getWidth()) + Math.abs(h - b.getHeight()) > 0.01) {
			m.setBounds(n);
		}
	}

	/** A change inside a cell lays the table out again. */
	protected void subtreeChanged(ChangeEvent e) {
		if (e.getSource() != this && !layingOut) {
			layout();
		}
		super.subtreeChanged(e);
	}

	/** Moves the table; a new size scales the column widths and the row heights. */
	public void setBounds(Rectangle2D r) {
		if (width > 0 && Math.abs(r.getWidth() - width) > 0.5) {
			for (int c = 0; c < cols; c++) {
				columnWidths[c] *= r.getWidth() / width;
			}
		}
		if (height > 0 && Math.abs(r.getHeight() - height) > 0.5) {
			for (int i = 0; i < rows; i++) {
				rowHeights[i] = (float) (heights[i] * r.getHeight() / height);
			}
		}
		transform = AffineTransform.getTranslateInstance(r.getX(), r.getY());
		layout();
		changed("bounds");
	}

	public void transform(AffineTransform t) {
		setBounds(t.createTransformedShape(getBounds()).getBounds2D());
	}

	/** Adds a row after the given one (-1: at the top), of empty cells styled like the row before. */
	public void insertRow(int row) {
		int at = row + 1;
		VisualMember[][] g = new VisualMember[cols][rows + 1];
		for (int c = 0; c < cols; c++) {
			for (int r = 0; r < rows; r++) {
				g[c][r < at ? r : r + 1] = grid[c][r];
			}
			if (at > 0 && at < rows && grid[c][at - 1] == grid[c][at]) {
				g[c][at] = grid[c][at]; // a merged cell across the new row spans it too
			} else {
				g[c][at] = newCell(grid[c][Math.max(0, at - 1)]);
				insertChild(g[c][at], getChildCount(), false);
			}
		}
		float[] h = new float[rows + 1];
		for (int r = 0; r < rows; r++) {
			h[r < at ? r : r + 1] = rowHeights[r];
		}
		rowHeights = h;
		rows++;
		setGrid(g);
	}

	/** Adds a column after the given one (-1: at the left), of empty cells styled like the column before. */
	public void insertColumn(int col) {
		int at = col + 1;
		VisualMember[][] g = new VisualMember[cols + 1][];
		float[] w = new float[cols + 1];
		for (int c = 0; c < cols; c++) {
			g[c < at ? c : c + 1] = grid[c].clone();
			w[c < at ? c : c + 1] = columnWidths[c];
		}
		g[at] = new VisualMember[rows];
		w[at] = columnWidths[Math.max(0, at - 1)];
		for (int r = 0; r < rows; r++) {
			if (at > 0 && at < cols && grid[at - 1][r] == grid[at][r]) {
				g[at][r] = grid[at][r];
			} else {
				g[at][r] = newCell(grid[Math.max(0, at - 1)][r]);
				insertChild(g[at][r], getChildCount(), false);
			}
		}
		columnWidths = w;
		cols++;
		setGrid(g);
	}

	/** Removes a row: its cells go, except merged cells that reach into other rows, which lose it. */
	public void removeRow(int row) {
		VisualMember[][] g = new VisualMember[cols][rows - 1];
		for (int c = 0; c < cols; c++) {
			VisualMember m = grid[c][row];
			if (!(row > 0 && grid[c][row - 1] == m || row + 1 < rows && grid[c][row + 1] == m))
				removeChild(m);
			for (int r = 0; r < rows - 1; r++)
				g[c][r] = grid[c][r < row ? r : r + 1];
		}
		float[] h = new float[rows - 1];
		for (int r = 0; r < rows - 1; r++)
			h[r] = rowHeights[r < row ? r : r + 1];
		rowHeights = h;
		rows--;
		setGrid(g);
	}

	/** Removes a column: its cells go, except merged cells that reach into other columns, which lose it. */
	public void removeColumn(int col) {
		VisualMember[][] g = new VisualMember[cols - 1][];
		float[] w = new float[cols - 1];
		for (int r = 0; r < rows; r++) {
			VisualMember m = grid[col][r];
			if (!(col > 0 && grid[col - 1][r] == m || col + 1 < cols && grid[col + 1][r] == m))
				removeChild(m);
		}
		for (int c = 0; c < cols - 1; c++) {
			g[c] = grid[c < col ? c : c + 1].clone();
			w[c] = columnWidths[c < col ? c : c + 1];
		}
		columnWidths = w;
		cols--;
		setGrid(g);
	}

	/**
	 * Splits the selected merged cells into one cell per row (horizontal) or per column; the new
	 * cells are empty and styled like the split one. Returns whether a cell was split.
	 */
	public boolean splitCells(boolean horizontal) {
		VisualMember[][] g = getChildLocations();
		boolean split = false;
		for (Map.Entry<VisualMember, int[]> e : getPlaces().entrySet()) {
			int[] p = e.getValue();
			int n = horizontal ? p[3] : p[2];
			if (!isSelected(e.getKey()) || n < 2)
				continue;
			for (int k = 1; k < n; k++) {
				VisualMember cell = newCell(e.getKey());
				insertChild(cell, getChildCount(), false);
				for (int i = 0; i < (horizontal ? p[2] : p[3]); i++)
					g[horizontal ? p[0] + i : p[0] + k][horizontal ? p[1] + k : p[1] + i] = cell;
			}
			split = true;
		}
		if (split)
			setGrid(g);
		return split;
	}

	/**
	 * Merges the selected cells (those selected or holding a selection, see SelectionModel) and
	 * the cells between them into the top left one, whose text gets the others' text as new
	 * paragraphs. Returns the merged cell, or null when fewer than two cells are selected.
	 */
	public VisualComponent mergeCells() {
		int c0 = cols, r0 = rows, c1 = -1, r1 = -1, n = 0;
		for (Map.Entry<VisualMember, int[]> e : getPlaces().entrySet()) {
			if (isSelected(e.getKey())) {
				int[] p = e.getValue();
				c0 = Math.min(c0, p[0]);
				r0 = Math.min(r0, p[1]);
				c1 = Math.max(c1, p[0] + p[2] - 1);
				r1 = Math.max(r1, p[1] + p[3] - 1);
				n++;
			}
		}
		if (n < 2) {
			return null;
		}
		// Cells that reach out of the rectangle widen it.
		for (boolean grew = true; grew;) {
			grew = false;
			for (int[] p : getPlaces().values()) {
				if (p[0] <= c1 && p[0] + p[2] - 1 >= c0 && p[1] <= r1 && p[1] + p[3] - 1 >= r0
						&& (p[0] < c0 || p[1] < r0 || p[0] + p[2] - 1 > c1 || p[1] + p[3] - 1 > r1)) {
					c0 = Math.min(c0, p[0]);
					r0 = Math.min(r0, p[1]);
					c1 = Math.max(c1, p[0] + p[2] - 1);
					r1 = Math.max(r1, p[1] + p[3] - 1);
					grew = true;
				}
			}
		}
		VisualMember keep = grid[c0][r0];
		VisualMember[][] g = getChildLocations();
		for (int r = r0; r <= r1; r++) {
			for (int c = c0; c <= c1; c++) {
				VisualMember m = grid[c][r];
				if (m != keep && m.getParent() == this) {
					if (keep instanceof VisualScrollPane && m instanceof VisualScrollPane && ((VisualScrollPane) keep).isVerticalScrollBarCapable()
							&& ((VisualScrollPane) m).isVerticalScrollBarCapable()) {
						((VisualTextBox) keep.getChildAt(0)).append((VisualTextBox) m.getChildAt(0));
					}
					removeChild(m);
				}
				g[c][r] = keep;
			}
		}
		setGrid(g);
		return keep;
	}

	/** Whether the node or something in it is selected (SelectionModel marks it "selected"). */
	static boolean isSelected(VectorSelectableNode n) {
		if (Boolean.TRUE.equals(n.getTransientValue("selected"))) {
			return true;
		}
		for (int i = 0; i < n.getChildCount(); i++) {
			if (isSelected((VectorSelectableNode) n.getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** Clears the "selected" marks a copy took from its original. */
	static void unmark(VectorSelectableNode n) {
		n.setTransientValue("selected", null);
		for (int i = 0; i < n.getChildCount(); i++) {
			unmark((VectorSelectableNode) n.getChildAt(i));
		}
	}

	/** Takes a new grid: the children follow it in reading order; lays out and tells listeners. */
	void setGrid(VisualMember[][] g) {
		grid = g;
		final Map<VisualMember, int[]> places = getPlaces();
		final java.util.List<VisualMember> order = new java.util.ArrayList<>(places.keySet());
		children.sort(java.util.Comparator.comparingInt(n -> order.indexOf(n)));
		updateChildrenBounds();
	}

	public Paint getFill() {
		return fill;
	}

	public void setFill(Paint p) {
		fill = p;
		changed("fill");
	}

	public boolean isFillActive() {
		return fillActive;
	}

	public void setFillActive(boolean b) {
		fillActive = b;
		changed("fill");
	}

	/** Whether the border is drawn. */
	public boolean isStrokeActive() {
		return strokeActive;
	}

	public void setStrokeActive(boolean b) {
		strokeActive = b;
		changed("stroke");
	}

	/** The border colour. */
	public Paint getStrokePaint() {
		return strokePaint;
	}

	public void setStrokePaint(Paint p) {
		strokePaint = p;
		changed("stroke");
	}

	/** The fill, each cell's background, the cells, and the border around each cell. */
	public void paint(Graphics2D g, boolean interactive) {
		Map<VisualMember, int[]> places = getPlaces();
		if (fillActive && fill != null) {
			g.setPaint(fill);
			g.fill(getBounds());
		}
		for (Map.Entry<VisualMember, int[]> e : places.entrySet()) {
			Object bg = e.getKey().getValue("cell background");
			if (bg instanceof Paint) {
				int[] p = e.getValue();
				g.setPaint((Paint) bg);
				g.fill(getCellBounds(p[0], p[1], p[2], p[3]));
			}
		}
		super.paint(g, interactive);
		// Without a border, the screen shows the cells in light grey.
		if ((strokeActive && strokePaint != null) || interactive) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setPaint(strokeActive && strokePaint != null ? strokePaint : Color.lightGray);
			g2.setStroke(new BasicStroke(strokeWidth));
			for (int[] p : places.values()) {
				g2.draw(getCellBounds(p[0], p[1], p[2], p[3]));
			}
			g2.dispose();
		}
	}

	/**
	 * Adds the grid (rows, columns, "columnWidths", "rowHeights" and "cells": each place's cell as
	 * an index into the "members" tag, row by row), the fill and the border.
	 */
	protected void writeXML(XMLTag tag, Hashtable<String, byte[]> media) {
		super.writeXML(tag, media);
		tag.setAttribute("rows", Integer.toString(rows));
		tag.setAttribute("cols", Integer.toString(cols));
		StringBuilder w = new StringBuilder(), h = new StringBuilder(), cells = new StringBuilder();
		for (float f : columnWidths) {
			w.append(w.length() == 0 ? "" : " ").append(f);
		}
		for (float f : rowHeights) {
			h.append(h.length() == 0 ? "" : " ").append(f);
		}
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				cells.append(cells.length() == 0 ? "" : " ").append(children.indexOf(grid[c][r]));
			}
		}
		tag.setAttribute("columnWidths", w.toString());
		tag.setAttribute("rowHeights", h.toString());
		tag.setAttribute("cells", cells.toString());
		tag.setAttribute("fillActive", Boolean.toString(fillActive));
		tag.setAttribute("strokeActive", Boolean.toString(strokeActive));
		tag.setAttribute("strokeWidth", Float.toString(strokeWidth));
		if (fill != null) {
			tag.addTag(valueTag("fill", fill, media));
		}
		if (strokePaint != null) {
			tag.addTag(valueTag("stroke", strokePaint, media));
		}
		XMLTag members = new XMLTag("members");
		for (int i = 0; i < getRealChildCount(); i++) {
			members.addTag(((VisualComponent) getChildAt(i)).toXML(media));
		}
		tag.addTag(members);
	}

	protected void readXML(XMLTag tag, Hashtable media) {
		super.readXML(tag, media);
		while (getChildCount() > 0) {
			removeChild((VisualComponent) getChildAt(0));
		}
		XMLTag members = tag.getTag("members");
		for (int i = 0; members != null && i < members.getTagCount(); i++) {
			insertChild(createVisualMember(members.getTag(i), media, null), getChildCount(), false);
		}
		int r = Integer.parseInt(tag.getAttribute("rows")), c = Integer.parseInt(tag.getAttribute("cols"));
		String[] cells = tag.getAttribute("cells").trim().split(" ");
		VisualMember[][] g = new VisualMember[c][r];
		for (int i = 0; i < r * c; i++) {
			g[i % c][i / c] = (VisualMember) getChildAt(Integer.parseInt(cells[i]));
		}
		columnWidths = parseFloats(tag.getAttribute("columnWidths"), c);
		rowHeights = parseFloats(tag.getAttribute("rowHeights"), r);
		rows = r;
		cols = c;
		grid = g;
		fillActive = Boolean.parseBoolean(tag.getAttribute("fillActive"));
		strokeActive = Boolean.parseBoolean(tag.getAttribute("strokeActive"));
		strokeWidth = Float.parseFloat(tag.getAttribute("strokeWidth"));
		fill = tag.getTag("fill") == null ? null : (Paint) readValue(tag.getTag("fill"), media);
		strokePaint = tag.getTag("stroke") == null ? null : (Paint) readValue(tag.getTag("stroke"), media);
		layout();
	}

	static float[] parseFloats(String s, int n) {
		float[] f = new float[n];
		String[] t = s.trim().split(" ");
		for (int i = 0; i < n; i++) {
			f[i] = Float.parseFloat(t[i]);
		}
		return f;
	}

	public Object clone() {
		VisualTable t = (VisualTable) super.clone();
		t.columnWidths = columnWidths.clone();
		t.rowHeights = rowHeights.clone();
		t.heights = heights.clone();
		t.grid = new VisualMember[cols][rows];
		for (int c = 0; c < cols; c++) {
			for (int r = 0; r < rows; r++) {
				t.grid[c][r] = (VisualMember) t.getChildAt(getIndex(grid[c][r]));
			}
		}
		unmark(t);
		return t;
	}
}
