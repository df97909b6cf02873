/*
 * Aligns the selected members to the edges or centre of their combined bounds. The constructor
 * builds a label and a toolbar of six buttons, and each button calls align with its own index.
 * align filters the selection through acceptsObject and reduces it with topMembers. It then hands
 * one translation per member to transform for the selected document editor. The panel needs no
 * refresh because the buttons read the selection only when pressed.
 */
package com.t4l.editor;

import com.t4l.Tech4Learning;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.gui.BasicTextAlignmentEditor;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTable;
import com.t4l.visual.controls.VisualComponentControls;
import java.awt.Component;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Vector;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/** Aligns two or more selected members by their left, centre, right, top, middle or bottom. */
public class AlignmentEditor extends Editor {
	/**
	 * Indices 0 to 2 are the horizontal sides and 3 to 5 the vertical ones; ICONS and TIPS must
	 * stay parallel, since one loop indexes both.
	 */
	static final String[] ICONS = {"resources/leftalign.png", "resources/centeralign.png", "resources/rightalign.png",
			"resources/valign_top.png", "resources/valign_center.png", "resources/valign_bottom.png"};
	static final String[] TIPS = {"alignmentEditorLeftTip", "alignmentEditorCenterTip", "alignmentEditorRightTip",
			"alignmentEditorTopTip", "alignmentEditorMiddleTip", "alignmentEditorBottomTip"};

	DocumentManager docManager;
	JPanel panel = new JPanel(new GridBagLayout());

	public AlignmentEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.setOpaque(false);
		for (int a = 0; a < ICONS.length; a++) {
			final int side = a;
			// The three horizontal icons are resources of VisualTextBoxEditor and the vertical
			// ones of BasicTextAlignmentEditor, so each path resolves relative to that class.
			Class<?> c = a < 3 ? VisualTextBoxEditor.class : BasicTextAlignmentEditor.class;
			JButton b = new JButton(new ImageIcon(c.getResource(ICONS[a])));
			b.setToolTipText(Tech4Learning.strings.get(TIPS[a]));
			b.addActionListener(e -> align(side));
			bar.add(b);
		}
		JLabel label = new JLabel(Tech4Learning.strings.get("alignmentEditorLabel"));
		label.setFont(preferedFont);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = normalInsets;
		c.anchor = GridBagConstraints.WEST;
		panel.add(label, c);
		c.weightx = 1;
		panel.add(bar, c);
	}

	/** Members outside tables. */
	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualMember && !((VisualMember) obj).isChildOf(VisualTable.class);
	}

	/** Needs two accepted members. */
	public boolean shouldShow() {
		return super.shouldShow() && getSelectionModel().getSelectionSize() > 1;
	}

	public Component getPanel() {
		return panel;
	}

	public void updatePanel() {
	}

	/** Aligns the selection by a side, 0 to 5 in the order of the buttons (alignment issue). */
	void align(int side) {
		Vector<VisualMember> v = new Vector<VisualMember>();
		for (Object o : getSelectionModel().getSelection())
			if (acceptsObject(o))
				v.add((VisualMember) o);
		VisualMember[] m = topMembers(v);
		if (m.length < 2)
			return;
		Rectangle2D all = VisualComponentControls.getBounds(m);
		AffineTransform[] t = new AffineTransform[m.length];
		for (int a = 0; a < m.length; a++) {
			Rectangle2D r = m[a].getBounds();
			// k is 0, 0.5 or 1 for the first, middle or last side of each axis. For side 4
			// (middle), with all.y 0, all.height 100 and a member at y 10 of height 20, dy = 0 +
			// 0.5 * 80 - 10 = 30, centring it at 50.
			double k = side % 3 / 2.0;
			// Only one axis moves; the other offset stays 0.
			t[a] = side < 3 ? AffineTransform.getTranslateInstance(all.getX() + k * (all.getWidth() - r.getWidth()) - r.getX(), 0)
					: AffineTransform.getTranslateInstance(0, all.getY() + k * (all.getHeight() - r.getHeight()) - r.getY());
		}
		transform(docManager.getSelectedDocumentEditor(), m, t);
	}
}
