package com.t4l.visual.swing;

import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The pages of a project as a row of thumbnails with their names. It follows the project (pages
 * added, removed, changed) and the frame's selection both ways: choosing rows selects those
 * pages, and selecting something shows its page here. Delete and Backspace call
 * {@link #delete(int[])} while the list is deletable.
 */
public class VCGList extends JList<VisualCanvas> {
	public static final Dimension THUMBNAIL_SIZE = new Dimension(76, 57);

	protected final ApplicationFrame frame;
	protected final VisualCanvasGroup group;
	final DefaultListModel<VisualCanvas> model = new DefaultListModel<>();
	boolean deletable = true, adjusting, refreshQueued;

	public VCGList(ApplicationFrame af, VisualCanvasGroup vcg) {
		frame = af;
		group = vcg;
		setModel(model);
		setLayoutOrientation(HORIZONTAL_WRAP);
		setVisibleRowCount(1);
		setCellRenderer(new Renderer());
		setTransferHandler(null); // copy and paste keys go to the Edit menu, which copies pages
		// Dragging the chosen pages hands them over; dropped on the page view, each becomes a linked thumbnail.
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, e -> {
			if (!isSelectionEmpty())
				e.startDrag(null, ApplicationFrame.transferable(getSelectedValuesList().toArray()));
		});
		setPrototypeCellValue(new VisualCanvas(Color.white, 4, 3));
		refresh();
		vcg.addChangeListener(e -> {
			if (!refreshQueued) {
				refreshQueued = true;
				SwingUtilities.invokeLater(this::refresh);
			}
		});
		addListSelectionListener(e -> {
			if (!adjusting && !e.getValueIsAdjusting()) {
				selectPages();
			}
		});
		// A click on a row that is already chosen selects its page again (after a member was selected).
		addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				selectPages();
			}
		});
		SelectionModel s = af.getSelectionModel();
		if (s != null) {
			s.addChangeListener(e -> SwingUtilities.invokeLater(this::showSelection));
		}
		AbstractAction delete = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int[] rows = getSelectedIndices();
				if (deletable && rows.length > 0) {
					delete(rows);
				}
			}
		};
		getInputMap().put(KeyStroke.getKeyStroke("DELETE"), "delete pages");
		getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "delete pages");
		getActionMap().put("delete pages", delete);
	}

	public boolean isDeletable() {
		return deletable;
	}

	public void setDeletable(boolean b) {
		deletable = b;
	}

	/** Deletes the pages at these rows; subclasses route this through their frame. */
	public void delete(int[] rows) {
	}

	/** Selects the pages of the chosen rows, unless they are the selection already. */
	void selectPages() {
		Object[] pages = getSelectedValuesList().toArray();
		SelectionModel s = frame.getSelectionModel();
		if (s != null && pages.length > 0 && !Arrays.equals(pages, s.getSelection())) {
			s.setSelection(pages);
		}
	}

	/** Brings the rows in line with the group's pages and repaints the thumbnails. */
	void refresh() {
		refreshQueued = false;
		VisualCanvas[] pages = group.getCanvases();
		if (!Arrays.equals(pages, model.toArray())) {
			adjusting = true;
			model.clear();
			for (VisualCanvas c : pages) {
				model.addElement(c);
			}
			adjusting = false;
			showSelection();
		}
		repaint();
	}

	/** Selects the rows of the selected pages, else of the page holding the leading selection or shown. */
	void showSelection() {
		SelectionModel s = frame.getSelectionModel();
		if (s == null) {
			return;
		}
		List<Integer> rows = new ArrayList<>();
		for (Object o : s.getSelection()) {
			if (o instanceof VisualCanvas && model.indexOf(o) >= 0) {
				rows.add(model.indexOf(o));
			}
		}
		Object lead = s.getLeadingSelection();
		VisualCanvas shown = lead instanceof VisualComponent ? ((VisualComponent) lead).getCanvas() : frame.getCanvas();
		if (rows.isEmpty() && model.indexOf(shown) >= 0) {
			rows.add(model.indexOf(shown));
		}
		int[] r = rows.stream().mapToInt(Integer::intValue).toArray();
		if (r.length > 0 && !Arrays.equals(r, getSelectedIndices())) {
			adjusting = true;
			setSelectedIndices(r);
			ensureIndexIsVisible(r[0]);
			adjusting = false;
		}
	}

	/** A thumbnail above the page name. */
	class Renderer extends JLabel implements ListCellRenderer<VisualCanvas>, Icon {
		VisualCanvas canvas;
		BufferedImage buffer;

		Renderer() {
			setIcon(this);
			setHorizontalAlignment(CENTER);
			setHorizontalTextPosition(CENTER);
			setVerticalTextPosition(SwingConstants.BOTTOM);
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList<? extends VisualCanvas> list, VisualCanvas value, int index, boolean selected, boolean focused) {
			canvas = value;
			setText(value.getName());
			setBackground(selected ? list.getSelectionBackground() : list.getBackground());
			setForeground(selected ? list.getSelectionForeground() : list.getForeground());
			setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
			setEnabled(list.isEnabled());
			return this;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			buffer = canvas.getThumbnail(buffer, THUMBNAIL_SIZE, false);
			int tx = x + 1 + (THUMBNAIL_SIZE.width - buffer.getWidth()) / 2, ty = y + 1 + (THUMBNAIL_SIZE.height - buffer.getHeight()) / 2;
			g.drawImage(buffer, tx, ty, null);
			g.setColor(Color.gray);
			g.drawRect(tx - 1, ty - 1, buffer.getWidth() + 1, buffer.getHeight() + 1);
		}

		public int getIconWidth() {
			return THUMBNAIL_SIZE.width + 2;
		}

		public int getIconHeight() {
			return THUMBNAIL_SIZE.height + 2;
		}
	}
}
