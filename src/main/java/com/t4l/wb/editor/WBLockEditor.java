package com.t4l.wb.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.LockEditor;
import com.t4l.i18n.Localizable;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTable;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderEditingPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The lock editor for this application. It refreshes the editing panel after lock actions and
 * offers an unlock-all panel.
 */
public class WBLockEditor
	extends LockEditor
{
	WebBlenderEditingPanel editingPanel;
	public WBLockEditor(SelectionModel model, DocumentManager docManager, WebBlenderEditingPanel editingPanel)
	{
		super(model, docManager);
		this.editingPanel = editingPanel;

		// add a listener which updates the main panel on the web blender editing
		// panel
		docManager.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				Object src = e.getSource();
				if (src != null)
				{				
					// The source is matched by class name, ignoring case. Any source whose class
					// name contains "setlockaction" triggers the refresh, and renaming that class
					// silently stops it.
					String clsname = src.getClass().getName().toLowerCase();
					// if the event source is a set lock action, update the main panel
					if (clsname.indexOf("setlockaction") != -1)
						WBLockEditor.this.editingPanel.updateMainContents();
				}				
			}
		});
	}

	/**
	 * Field initializers run after super() but before the constructor body, so editingPanel is
	 * still null while this panel is built.
	 */
	UnlockPanel unlockPanel = new UnlockPanel(this);


	static class UnlockPanel extends JPanel implements Localizable
	{
		JButton unlockButton;
		JTextArea textBox;
		ActionListener actionListener;

		final WBLockEditor owner;

		public void updateLocale(Locale l)
		{
			WebBlender.strings.setLocale(l);
			unlockButton.setText(WebBlender.strings.get("lockEditorUnlockLabel"));
			textBox.setText(WebBlender.strings.get("lockEditorAllLockedMessage"));
			unlockButton.setToolTipText(WebBlender.strings.get("lockEditorUnlockLabelTooltip"));
		}

		public UnlockPanel(WBLockEditor editor)
		{
			super(new GridBagLayout());

			this.owner = editor;

			unlockButton = new JButton(WebBlender.strings.get("lockEditorUnlockLabel"));

			textBox = new JTextArea(WebBlender.strings.get("lockEditorAllLockedMessage"));
			actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// Unlocking has to come before the change event, so that listeners see the
					// unlocked state.
					UnlockPanel.this.owner.getDocumentEditor().unlockAll();
					UnlockPanel.this.owner.getSelectionModel().fireAllDocumentChanged();
				}
			};

			unlockButton.setToolTipText(WebBlender.strings.get("lockEditorUnlockLabelTooltip"));

			GridBagConstraints c = new GridBagConstraints();

			// position in x y
			c.gridx = 0; c.gridy = 0;
			c.insets = normalInsets; 

			// take up all available width
			c.weightx = 1; c.weighty = 0;

			// fill horizontally
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridwidth = 1;

			// add
			add(textBox, c);

			c.gridy++;
			c.fill = GridBagConstraints.NONE;
			add(unlockButton, c);

			textBox.setEditable(false);
			textBox.setOpaque(false);
			textBox.setLineWrap(true);
			textBox.setWrapStyleWord(true);
			// Java maps a family name it does not know to its Dialog font.
			textBox.setFont(new Font("Default", Font.PLAIN, 12));

			Dimension d = new Dimension(200, 50);
			// Keeps the wrapped message from collapsing when GridBagLayout has little space.
			textBox.setMinimumSize(d);
			unlockButton.addActionListener(actionListener);

		}
	}

	// do not show the contextual lock items for the canvas
	public boolean showContextualItemsForCanvas()
	{
		return false;
	}


	public JPanel getUnlockPanel()
	{
		return unlockPanel;
	}


	/**
	 * Returns false for an empty selection, and also when any object is rejected.
	 */
	public boolean shouldShow()
	{
		Object [] selection = getSelectionModel().getSelection();
		for (int i=0;i<selection.length;i++)
			if (!acceptsObject(selection[i]))
				return false;
		if (selection.length > 0)
			return true;
		return false;
	}

	public boolean acceptsObject(Object obj)
	{
		// do not allow ourselves to recieve a group of canvas
		if (obj instanceof VisualCanvasGroup)
			return false;

		// do not allow ourselves to recieve a canvas
		if (obj instanceof VisualCanvas)
			return false;

		// we allow tables 
		if (obj instanceof VisualTable)
			return true;

		// do not allow child members of tables
		if (obj instanceof VisualMember)
		{
			VisualMember member = (VisualMember)  obj;
			if (member.isChildOf(VisualTable.class))
				return false;
		}

		return super.acceptsObject(obj);
	}
}
