package com.t4l.editor;

import com.t4l.Tech4Learning;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualComponent;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.geom.Point2D;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Locks and unlocks the selected objects. While every selected object is locked the panel also
 * shows the unlock panel of getUnlockPanel().
 */
public class LockEditor extends Editor {
	DocumentManager docManager;
	JPanel panel = new JPanel(new GridBagLayout());
	JCheckBox lockBox = new JCheckBox(Tech4Learning.strings.get("lockEditorLocked"));
	JCheckBoxMenuItem lockItem = new JCheckBoxMenuItem(Tech4Learning.strings.get("lockEditorLocked"));
	Component unlockPanel;
	int adjusting;

	public LockEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = normalInsets;
		panel.add(lockBox, c);
		lockBox.setFont(preferedFont);
		lockBox.addActionListener(e -> {
			if (adjusting == 0)
				setLocked(lockBox.isSelected());
		});
		lockItem.addActionListener(e -> setLocked(lockItem.isSelected()));
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualComponent;
	}

	public DocumentEditor getDocumentEditor() {
		return docManager.getSelectedDocumentEditor();
	}

	/** Shown below the lock checkbox while the selection is locked; none by default. */
	public Component getUnlockPanel() {
		return null;
	}

	/** Whether the contextual menu of a page offers the lock item. */
	public boolean showContextualItemsForCanvas() {
		return true;
	}

	public Component getPanel() {
		return panel;
	}

	public void updatePanel() {
		// The unlock panel comes from a subclass, whose fields are set only after this constructor.
		if (unlockPanel == null && (unlockPanel = getUnlockPanel()) != null) {
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 1;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			panel.add(unlockPanel, c);
		}
		boolean locked = isSelectionLocked();
		adjusting++;
		lockBox.setSelected(locked);
		adjusting--;
		if (unlockPanel != null)
			unlockPanel.setVisible(locked);
	}

	public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p) {
		if (!(clickedObject instanceof VisualComponent))
			return;
		if (clickedObject instanceof VisualCanvas && !showContextualItemsForCanvas())
			return;
		if (menu.getComponentCount() > 0)
			menu.addSeparator();
		lockItem.setSelected(((VisualComponent) clickedObject).isLocked());
		menu.add(lockItem);
	}

	boolean isSelectionLocked() {
		Object[] obj = getSelectionModel().getSelection();
		for (int a = 0; a < obj.length; a++) {
			if (!(obj[a] instanceof VisualComponent) || !((VisualComponent) obj[a]).isLocked())
				return false;
		}
		return obj.length > 0;
	}

	/** Locks or unlocks the selected objects as one undoable change. */
	void setLocked(boolean locked) {
		Vector<VisualComponent> v = new Vector<VisualComponent>();
		for (Object o : getSelectionModel().getSelection()) {
			if (o instanceof VisualComponent)
				v.add((VisualComponent) o);
		}
		DocumentEditor d = getDocumentEditor();
		if (v.isEmpty() || d == null)
			return;
		try {
			d.getActionManager().perform(new SetLockAction(d, v.toArray(new VisualComponent[v.size()]), locked));
		} catch (LockedException e) {
		}
		updatePanel();
	}
}
