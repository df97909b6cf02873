/*
 * Builds a label and two buttons, then on each click turns the members selected at that moment
 * into one undoable flip action run through the document's action manager. The panel holds no
 * state of its own, so nothing has to be refreshed when the selection changes.
 */
package com.t4l.editor.gui;

import com.t4l.Tech4Learning;
import com.t4l.action.LockedException;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.visual.VisualMember;
import com.t4l.visual.action.FlipAction;
import com.t4l.visual.controls.VisualTransformControls;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Flips the selected members horizontally or vertically. */
public class BasicFlipEditor extends Editor {
	ApplicationFrame frame;
	JPanel panel = new JPanel(new GridBagLayout());

	public BasicFlipEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		JLabel label = new JLabel(Tech4Learning.strings.get("flipEditorLabel"));
		JButton h = new JButton(Tech4Learning.strings.get("flipEditorHorizontal"));
		JButton v = new JButton(Tech4Learning.strings.get("flipEditorVertical"));
		h.addActionListener(e -> flipHorizontal());
		v.addActionListener(e -> flipVertical());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = normalInsets;
		c.anchor = GridBagConstraints.WEST;
		panel.add(label, c);
		panel.add(h, c);
		c.weightx = 1;
		panel.add(v, c);
		Editor.setFont(panel, preferedFont, null);
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualMember;
	}

	public Component getPanel() {
		return panel;
	}

	/**
	 * Left empty: the buttons show no per-selection state, and flip reads the selection afresh on
	 * every click.
	 */
	public void updatePanel() {
	}

	/** The controls transforming the selection on the canvas (registered with the document), or null. */
	public VisualTransformControls getVisualTransformControls() {
		// Looked up by key in the document editor's store, with null as the default; with no
		// document editor open there is nothing to ask.
		return frame.getDocumentEditor() == null ? null
				: (VisualTransformControls) frame.getDocumentEditor().get("visual transform controls", null);
	}

	/** The accepted selected members, or null if there are none. */
	public VisualMember[] getObjects() {
		Vector<VisualMember> v = new Vector<VisualMember>();
		for (Object o : getSelectionModel().getSelection()) {
			if (o instanceof VisualMember && acceptsObject(o))
				v.add((VisualMember) o);
		}
		// Null rather than an empty array, which flip uses to return before building any action.
		return v.isEmpty() ? null : v.toArray(new VisualMember[v.size()]);
	}

	public void flipHorizontal() {
		flip(true);
	}

	public void flipVertical() {
		flip(false);
	}

	void flip(boolean horizontal) {
		VisualMember[] m = getObjects();
		if (m == null)
			return;
		try {
			FlipAction action = new FlipAction(frame.getDocumentEditor(), m, horizontal);
			// Keeping the pre-flip selection as the post-flip selection leaves the same members
			// selected after the flip and after its undo or redo.
			action.setSelectionAfterAction(action.getSelectionBeforeAction());
			frame.getDocumentEditor().getActionManager().perform(action);
		} catch (LockedException e) {
		}
	}
}
