package com.t4l.editor.gui;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.editor.VisualTextBoxEditor;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import java.awt.Component;
import java.awt.GridBagLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/** Places the selected text at the top, middle or bottom of its box, or of its button. */
public class BasicTextVerticalAlignmentEditor extends Editor {
	static final String[] ICONS = {"resources/valign_top.png", "resources/valign_center.png", "resources/valign_bottom.png"};
	static final String[] TIPS = {"verticalAlignmentEditorTopTip", "verticalAlignmentEditorCenterTip",
			"verticalAlignmentEditorBottomTip"};
	static final int[] ALIGNMENTS = {SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM};

	ApplicationFrame frame;
	/** true to place the text of the selected buttons, false for the selected text boxes */
	boolean buttons;
	JPanel panel = new JPanel(new GridBagLayout());
	JToggleButton[] toggles = new JToggleButton[3];

	public BasicTextVerticalAlignmentEditor(ApplicationFrame frame, boolean buttons) {
		super(frame.getSelectionModel());
		this.frame = frame;
		this.buttons = buttons;
		BasicTextAlignmentEditor.layOut(panel, toggles, BasicTextAlignmentEditor.class, ICONS, TIPS, "verticalAlignmentEditorLabel",
				a -> setVerticalAlignment(ALIGNMENTS[a]));
	}

	public boolean acceptsObject(Object obj) {
		if (buttons)
			return obj instanceof VisualGroup && ((VisualGroup) obj).isButton();
		if (obj instanceof VisualScrollPane)
			obj = ((VisualScrollPane) obj).getChildAt(0);
		return obj instanceof VisualTextBox;
	}

	public Component getPanel() {
		return panel;
	}

	public void updatePanel() {
		int alignment = getVerticalAlignment();
		for (int a = 0; a < 3; a++)
			toggles[a].setSelected(ALIGNMENTS[a] == alignment);
	}

	/** The vertical place (SwingConstants) of the first selected text, or -1. */
	int getVerticalAlignment() {
		VisualTextBox[] t = VisualTextBoxEditor.getTextBoxes(getSelectionModel().getSelection());
		return t.length == 0 ? -1 : t[0].getVerticalAlignment();
	}

	/** Places the selected text as one undoable change. */
	void setVerticalAlignment(int alignment) {
		VisualTextBoxEditor.setProperty(frame.getDocumentEditor(), VisualTextBoxEditor.getTextBoxes(getSelectionModel().getSelection()),
				VisualTextBox::getVerticalAlignment, VisualTextBox::setVerticalAlignment, alignment);
	}
}
