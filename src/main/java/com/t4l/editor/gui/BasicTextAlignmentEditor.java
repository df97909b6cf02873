package com.t4l.editor.gui;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.editor.VisualTextBoxEditor;
import com.t4l.visual.VisualTextBox;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.text.StyleConstants;

/** Aligns the selected text left, centred or right. */
public class BasicTextAlignmentEditor extends Editor {
	static final String[] ICONS = {"resources/leftalign.png", "resources/centeralign.png", "resources/rightalign.png"};
	static final String[] TIPS = {"textAlignmentEditorLeftTip", "textAlignmentEditorCenterTip", "textAlignmentEditorRightTip"};
	static final int[] ALIGNMENTS = {StyleConstants.ALIGN_LEFT, StyleConstants.ALIGN_CENTER, StyleConstants.ALIGN_RIGHT};

	ApplicationFrame frame;
	JPanel panel = new JPanel(new GridBagLayout());
	JToggleButton[] buttons = new JToggleButton[3];

	public BasicTextAlignmentEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.setOpaque(false);
		ButtonGroup group = new ButtonGroup();
		for (int a = 0; a < 3; a++) {
			final int alignment = ALIGNMENTS[a];
			buttons[a] = new JToggleButton(new ImageIcon(VisualTextBoxEditor.class.getResource(ICONS[a])));
			buttons[a].setToolTipText(Tech4Learning.strings.get(TIPS[a]));
			buttons[a].addActionListener(e -> setAlignment(alignment));
			group.add(buttons[a]);
			bar.add(buttons[a]);
		}
		JLabel label = new JLabel(Tech4Learning.strings.get("textAlignmentEditorLabel"));
		label.setFont(preferedFont);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = normalInsets;
		c.anchor = GridBagConstraints.WEST;
		panel.add(label, c);
		c.weightx = 1;
		panel.add(bar, c);
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualTextBox;
	}

	public Component getPanel() {
		return panel;
	}

	public void updatePanel() {
		int alignment = getAlignment();
		for (int a = 0; a < 3; a++)
			buttons[a].setSelected(ALIGNMENTS[a] == alignment);
	}

	/** The alignment (StyleConstants) of the first selected text, or -1. */
	int getAlignment() {
		VisualTextBox[] t = VisualTextBoxEditor.getTextBoxes(getSelectionModel().getSelection());
		return t.length == 0 ? -1 : t[0].getAlignment();
	}

	/** Aligns the selected text as one undoable change. */
	void setAlignment(int alignment) {
		VisualTextBoxEditor.setProperty(frame.getDocumentEditor(), VisualTextBoxEditor.getTextBoxes(getSelectionModel().getSelection()),
				VisualTextBox::getAlignment, VisualTextBox::setAlignment, alignment);
	}
}
