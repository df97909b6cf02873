package com.t4l.editor;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.swing.MessageDialog;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.action.ChangeObjectsAction;
import java.awt.Component;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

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

	/**
	 * Asks for a new name for the leading selected object and applies it as one undoable change. A
	 * name that an object beside it already has is refused with a message and asked for again. A
	 * locked object is not renamed. A cancelled dialog throws UserCancelledException.
	 */
	public void changeName() {
		Object obj = getSelectionModel().getLeadingSelection();
		if (!(obj instanceof VectorSelectableNode) || obj instanceof VisualComponent && ((VisualComponent) obj).isLocked())
			return;
		VectorSelectableNode node = (VectorSelectableNode) obj;
		JFrame frame = docManager.getRootFrame();
		String name = node.getName();
		while (true) {
			name = (String) JOptionPane.showInputDialog(frame, dialogMessage, dialogTitle, JOptionPane.PLAIN_MESSAGE, null, null, name);
			if (name == null)
				throw new UserCancelledException();
			name = name.trim();
			if (name.length() > 0 && rename(node, name))
				return;
			if (name.length() > 0)
				MessageDialog.showErrorDialog(frame, Tech4Learning.strings.get("nameEditorNameTaken", name));
		}
	}

	/**
	 * Renames the node as one undoable change, unless another child of its parent has that name
	 * (then false). A locked node keeps its name.
	 */
	boolean rename(final VectorSelectableNode node, final String name) {
		VectorSelectableNode parent = (VectorSelectableNode) node.getParent();
		for (int a = 0; parent != null && a < parent.getChildCount(); a++) {
			VectorSelectableNode sibling = (VectorSelectableNode) parent.getChildAt(a);
			if (sibling != node && name.equals(sibling.getName()))
				return false;
		}
		final String old = node.getName();
		if (name.equals(old))
			return true;
		DocumentEditor d = docManager.getSelectedDocumentEditor();
		try {
			d.getActionManager().perform(new ChangeObjectsAction(d, new Object[] {node}, () -> node.setName(name), () -> node.setName(old)));
		} catch (LockedException e) {
		}
		return true;
	}
}
