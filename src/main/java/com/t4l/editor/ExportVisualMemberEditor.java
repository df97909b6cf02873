package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.util.Strings;
import com.t4l.visual.VisualMember;
import java.awt.Component;
import java.io.File;
import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * Offers an object menu item that exports the selected members to a file another program of
 * the family can read.
 */
public abstract class ExportVisualMemberEditor extends Editor {
	public LocalizedMenuItem exportItem;
	DocumentManager docManager;
	String nameOfApp, appVersion;

	public ExportVisualMemberEditor(SelectionModel selectionModel, DocumentManager docManager, String menuItemName,
			String nameOfApp, String appVersion, Strings strings, String nameKey) {
		super(selectionModel);
		this.docManager = docManager;
		this.nameOfApp = nameOfApp;
		this.appVersion = appVersion;
		exportItem = new LocalizedMenuItem(strings, nameKey);
		exportItem.setText(menuItemName);
		exportItem.addActionListener(e -> exportSelection());
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualMember;
	}

	public Component getPanel() {
		return null;
	}

	public void updatePanel() {
		exportItem.setEnabled(getSelectionModel().getSelectionSize() > 0);
	}

	public void updateObjectMenu(JMenu menu) {
		if (menu.getItemCount() > 0)
			menu.addSeparator();
		menu.add(exportItem);
	}

	/** Where the save dialog starts. */
	public File getDefaultSaveDirectory() {
		return new File(System.getProperty("user.home"));
	}

	/** The kind of file the member is exported as. */
	protected String exportType(VisualMember m) {
		return "snippet";
	}

	/** Writes the member to the file (snippet export issue). */
	protected void export(VisualMember member, File dest, JFrame host, String nameOfApp, String appVersion) {
		throw new UnsupportedOperationException();
	}

	/** Asks for the file and exports the selection (snippet export issue). */
	void exportSelection() {
		throw new UnsupportedOperationException();
	}
}
