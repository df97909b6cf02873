package com.t4l.editor;

import com.t4l.Tech4Learning;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.i18n.LocalizedMenuItem;
import java.awt.Component;
import javax.swing.JMenu;

/** Renames the selected object through a dialog, offered as an object menu item. */
public class NameEditor extends Editor {
	DocumentManager docManager;
	String dialogMessage, dialogTitle;
	LocalizedMenuItem menuItem = makeMenuItem(Tech4Learning.strings.get("nameEditorMenuItem"), null,
			Tech4Learning.strings, "nameEditorMenuItem");

	public NameEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
		menuItem.addActionListener(e -> changeName());
	}

	public void setDialogMessage(String message) {
		dialogMessage = message;
	}

	public void setDialogTitle(String title) {
		dialogTitle = title;
	}

	public void setMenuString(String text) {
		menuItem.setText(text);
	}

	public Component getPanel() {
		return null;
	}

	public void updatePanel() {
	}

	public void updateObjectMenu(JMenu menu) {
		if (menu.getItemCount() > 0)
			menu.addSeparator();
		menu.add(menuItem);
	}

	/** Asks for the new name and applies it; a cancelled dialog throws UserCancelledException (page issue). */
	public void changeName() {
		throw new UnsupportedOperationException();
	}
}
