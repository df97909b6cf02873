/*
 * Aligns text in the selected text boxes, using a label and a row of three grouped toggle buttons.
 * Clicking button a applies ALIGNMENTS[a] to every text box that VisualTextBoxEditor finds in the
 * selection. updatePanel selects the button whose alignment matches the first box. layOut is
 * static so that the vertical alignment editor can build the same row with its own icons, tips and
 * action.
 */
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
	/**
	 * ICONS, TIPS and ALIGNMENTS are parallel: index a gives button a its icon, tooltip key and
	 * alignment value.
	 */
	static final String[] ICONS = {"resources/leftalign.png", "resources/centeralign.png", "resources/rightalign.png"};
	static final String[] TIPS = {"textAlignmentEditorLeftTip", "textAlignmentEditorCenterTip", "textAlignmentEditorRightTip"};
	static final int[] ALIGNMENTS = {StyleConstants.ALIGN_LEFT, StyleConstants.ALIGN_CENTER, StyleConstants.ALIGN_RIGHT};

	ApplicationFrame frame;
	JPanel panel = new JPanel(new GridBagLayout());
	/**
	 * Filled in by layOut; updatePanel relies on the same order as ALIGNMENTS.
	 */
	JToggleButton[] buttons = new JToggleButton[3];

	public BasicTextAlignmentEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		// Icon paths are resolved relative to VisualTextBoxEditor's class.
		layOut(panel, buttons, VisualTextBoxEditor.class, ICONS, TIPS, "textAlignmentEditorLabel", a -> setAlignment(ALIGNMENTS[a]));
	}

	/** Lays out a label and a row of three toggle buttons; a click on button a runs action(a). */
	static void layOut(JPanel panel, JToggleButton[] buttons, Class<?> iconBase, String[] icons, String[] tips, String labelKey,
			java.util.function.IntConsumer action) {
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.setOpaque(false);
		// The group lets at most one of the buttons be selected.
		ButtonGroup group = new ButtonGroup();
		for (int a = 0; a < 3; a++) {
			// The lambda needs an effectively final copy of the loop index.
			final int index = a;
			buttons[a] = new JToggleButton(new ImageIcon(iconBase.getResource(icons[a])));
			buttons[a].setToolTipText(Tech4Learning.strings.get(tips[a]));
			buttons[a].addActionListener(e -> action.accept(index));
			group.add(buttons[a]);
			bar.add(buttons[a]);
		}
		JLabel label = new JLabel(Tech4Learning.strings.get(labelKey));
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
		// Only the first text box is read, even when the selected boxes are aligned differently.
		return t.length == 0 ? -1 : t[0].getAlignment();
	}

	/** Aligns the selected text as one undoable change. */
	void setAlignment(int alignment) {
		// Passes the getter and the setter so that VisualTextBoxEditor can apply the value to each
		// box as one undoable change.
		VisualTextBoxEditor.setProperty(frame.getDocumentEditor(), VisualTextBoxEditor.getTextBoxes(getSelectionModel().getSelection()),
				VisualTextBox::getAlignment, VisualTextBox::setAlignment, alignment);
	}
}
