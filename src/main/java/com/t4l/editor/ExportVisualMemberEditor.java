package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.error.ErrorManager;
import com.t4l.io.MiscIO;
import com.t4l.swing.MessageDialog;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualGroup;
import com.t4l.xml.XMLTag;
import com.t4l.xml.XMLZipWriter;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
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

	/**
	 * Writes the member to the file as a project file does (a ZIP of its XML, naming the program
	 * that wrote it, and its media), which VisualMember.createVisualMember reads back.
	 */
	protected void export(VisualMember member, File dest, JFrame host, String nameOfApp, String appVersion) {
		Hashtable<String, byte[]> media = new Hashtable<String, byte[]>();
		XMLTag tag = member.toXML(media);
		tag.setAttribute("application", nameOfApp + " " + appVersion);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dest))) {
			zip.putNextEntry(new ZipEntry(XMLZipWriter.MAIN_ENTRY));
			XMLZipWriter.write(tag, zip);
			for (Map.Entry<String, byte[]> e : media.entrySet()) {
				zip.putNextEntry(new ZipEntry(e.getKey()));
				zip.write(e.getValue());
			}
		} catch (Exception e) {
			ErrorManager.println(e);
			MessageDialog.showErrorDialog(host, e.getLocalizedMessage());
		}
	}

	/** Asks for the file and exports the selection: one member, or several as a group. */
	void exportSelection() {
		Vector<VisualMember> v = new Vector<VisualMember>();
		for (Object o : VectorSelectableNode.sort(getSelectionModel().getSelection()))
			if (acceptsObject(o))
				v.add((VisualMember) o);
		VisualMember[] top = topMembers(v);
		if (top.length == 0)
			return;
		VisualMember m = top[0];
		if (top.length > 1) {
			for (int a = 0; a < top.length; a++)
				top[a] = (VisualMember) top[a].clone();
			m = new VisualGroup(top, false);
		}
		String type = exportType(m), name = top.length == 1 && m.getName() != null ? MiscIO.getFileNameWithoutSuffix(m.getName()) : type;
		JFrame host = docManager.getRootFrame();
		File f = MiscIO.saveFileDialog(new File(getDefaultSaveDirectory(), name + "." + type), host instanceof ApplicationFrame ? (ApplicationFrame) host : null,
				exportItem.getText(), name, type);
		if (f != null)
			export(m, f, host, nameOfApp, appVersion);
	}
}
