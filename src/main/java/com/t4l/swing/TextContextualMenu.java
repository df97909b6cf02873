/*
 * Builds a popup of Cut, Copy, Paste and Select All wired to the text component. It listens to
 * both mouse press and release because platforms differ in which one is the popup trigger. Just
 * before showing, labels are read and items enabled by selection and editability.
 */
package com.t4l.swing;

import com.t4l.Tech4Learning;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/** Gives a text field the contextual menu Cut, Copy, Paste and Select All. */
public class TextContextualMenu extends JPopupMenu {
	final JTextComponent text;
	JMenuItem cut = new JMenuItem(), copy = new JMenuItem(), paste = new JMenuItem(), selectAll = new JMenuItem();

	public TextContextualMenu(JTextComponent text) {
		this.text = text;
		cut.addActionListener(e -> text.cut());
		copy.addActionListener(e -> text.copy());
		paste.addActionListener(e -> text.paste());
		selectAll.addActionListener(e -> text.selectAll());
		add(cut);
		add(copy);
		add(paste);
		addSeparator();
		add(selectAll);
		text.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				showIfTrigger(e);
			}

			public void mouseReleased(MouseEvent e) {
				showIfTrigger(e);
			}
		});
	}

	void showIfTrigger(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		// Equal start and end mean nothing is selected.
		boolean selected = text.getSelectionStart() != text.getSelectionEnd();
		// Labels are read each time the menu opens, so the string table's current texts are shown.
		cut.setText(Tech4Learning.strings.get("menuCut"));
		copy.setText(Tech4Learning.strings.get("menuCopy"));
		paste.setText(Tech4Learning.strings.get("menuPaste"));
		selectAll.setText(Tech4Learning.strings.get("menuSelectAll"));
		cut.setEnabled(selected && text.isEditable());
		copy.setEnabled(selected);
		paste.setEnabled(text.isEditable());
		text.requestFocusInWindow();
		show(text, e.getX(), e.getY());
	}
}
