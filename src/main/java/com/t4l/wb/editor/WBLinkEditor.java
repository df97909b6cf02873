/*
 * Edits the hyperlink of the selected visual members. A compact panel shows the current link and
 * opens a detailed panel, where the user picks none, a page, a web address, a file or an e-mail
 * address. Each choice goes through setLink, which stores the pending link and event key and then
 * calls commitLink to hand both to the superclass, with the colour from the link style panel when
 * that panel is visible. instanceHash remembers the last value for each link type so that dialogs
 * open prefilled; DetailedPanel.updatePanel clears it and seeds it from the selection. While that
 * refresh rewrites the controls, adjustingControls is raised so the shared action listener ignores
 * the events it causes.
 */
package com.t4l.wb.editor;

import com.t4l.UserCancelledException;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.Editor;
import com.t4l.editor.LinkEditor;
import com.t4l.html.Links;
import com.t4l.i18n.Localizable;
import com.t4l.io.MiscIO;
import com.t4l.plaf.mac.PadButtonUI;
import com.t4l.swing.CustomInputDialog;
import com.t4l.swing.DisplaysPanels;
import com.t4l.swing.MessageDialog;
import com.t4l.swing.PaintWell;
import com.t4l.swing.SaveablePanel;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualShape;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.animation.VisualGIFAnimationMember;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

public class WBLinkEditor extends LinkEditor {

	String URLCACHE = "cache_url_key";
	String MAILTOCACHE = "cache_maito_key";
	String FILECACHE = "cache_file_key";


    SimplePanel simplePanel;
    DetailedPanel detailedPanel;
    LinkStylePanel linkStylePanel;
    /**
     * Maps a link type constant to the last value for that type. The choose methods read it to
     * prefill their dialogs and write to it after a successful choice; DetailedPanel.updatePanel
     * clears it and stores the selection's current type and link.
     */
    Hashtable instanceHash = new Hashtable();
    /**
     * Attached to the edit button and the colour well: each click stamps eventKey with the current
     * time, so a later setLink with a null key still carries a fresh key.
     */
    MouseListener eventKeyMouseListener = new MouseAdapter() {
						    				public void mouseClicked(MouseEvent e) {
						    					eventKey = new Long(System.currentTimeMillis());
						    				}
						    			};
    /**
     * Key-press counterpart of the mouse listener above, so keyboard use of the same controls also
     * refreshes eventKey.
     */
    KeyListener eventKeyKeyListener = new KeyAdapter() {
					    				public void keyPressed(KeyEvent e) {
					    					eventKey = new Long(System.currentTimeMillis());
					    				}
					    			};

	/**
	 * The prefill comes from the cached URL, else from the component's own link when its type is
	 * URL, else the empty string. A cancel refreshes the panels and throws UserCancelledException,
	 * an empty entry removes the link, and any other text becomes the URL link.
	 */
	final void chooseURL(VisualComponent c) {
		String msg = WebBlender.strings.get("linkEditorWWWDialogMessage");
		String title = WebBlender.strings.get("linkEditorWWWDialogTitle");
		try {
			Object link = instanceHash.get(Links.LINK_URL);
			if (link == null && Links.LINK_URL.equals(c.getLinkType())) {
				link = c.getLink();
			}
			if (link == null) {
				link = "";
			}
			CustomInputDialog urlDialog = new CustomInputDialog(getDocumentEditor().getRootFrame(), title, msg, link.toString());
		    String newUrl = urlDialog.getText();
			// A return value of -1 or 0 counts as cancel. updatePanel puts the radio buttons back
			// to the stored link, because the click that opened this dialog may already have
			// switched them.
			if (urlDialog.getReturnVal() == -1 || urlDialog.getReturnVal() == 0) {
				updatePanel();
				throw new UserCancelledException();
			}
			// An empty or null entry removes the link rather than storing an empty URL.
			if (newUrl == null || newUrl.length() <= 0) {
				setLink(null, null);
				updatePanel();
				return;
			}
			// The null event key keeps whatever key the last mouse or key listener stamped.
			setLink(newUrl, null);
			instanceHash.put(Links.LINK_URL, newUrl);
			// Selects the URL radio button and enables only its edit button, matching the link
			// just set.
			detailedPanel.updateLinkButtons(Links.LINK_URL);
		} catch (HeadlessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same prefill, cancel and empty-entry rules as chooseURL, using the LINK_MAILTO
	 * cache slot and link type.
	 */
	final void chooseMAILTO(VisualComponent c) {
		String msg = WebBlender.strings.get("linkEditorEmailDialogLabel");
		String title = WebBlender.strings.get("linkEditorEmailDialogTitle");
		try {
			Object link = instanceHash.get(Links.LINK_MAILTO);
			if (link == null  && Links.LINK_MAILTO.equals(c.getLinkType())) {
				link = c.getLink();
			}
			if (link == null) {
				link = "";
			}
			CustomInputDialog mailtoDialog = new CustomInputDialog(getDocumentEditor().getRootFrame(), title, msg, link.toString());
			String mailAddress = mailtoDialog.getText();
			if (mailtoDialog.getReturnVal() == -1 || mailtoDialog.getReturnVal() == 0) {
				updatePanel();
				throw new UserCancelledException();
			}
			if (mailAddress == null || mailAddress.length() <= 0) {
				setLink(null, null);
				updatePanel();
				return;
			}
			// The '@' check only shows a warning; execution continues and the address is stored
			// below.
			if (mailAddress.indexOf('@') == -1) {
				MessageDialog.showErrorDialog(getDocumentEditor().getRootFrame(), WebBlender.strings.get("linkEditorEmailInvalidError"));
			}
			if (mailAddress.length()>0) {
				setLink(mailAddress, null);
				instanceHash.put(Links.LINK_MAILTO, mailAddress);
				detailedPanel.updateLinkButtons(Links.LINK_MAILTO);
			} else {
				updatePanel();
			}
		} catch (HeadlessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The starting file for the open dialog comes from the cached File, else from the component's
	 * own link when its type is FILE; a String link is wrapped into a File first. If neither
	 * source has a value, null is passed as the start. A null result from the dialog is treated as
	 * cancel.
	 */
	final void chooseFILE(VisualComponent c) {
		String title = WebBlender.strings.get("linkEditorFileDialogTitle");
		try {
			Object obj = instanceHash.get(Links.LINK_FILE);
			if (obj == null && Links.LINK_FILE.equals(c.getLinkType())) {
				obj = c.getLink();
			}
			if (obj instanceof String) {
				obj = new File((String)obj);
			}
			File file = MiscIO.openFileDialog((File)obj, getDocumentEditor().getRootFrame(), null, title);
			if (file == null) {
				updatePanel();
				throw new UserCancelledException();
			}
			setLink(file, null);
			instanceHash.put(Links.LINK_FILE, file);
			detailedPanel.updateLinkButtons(Links.LINK_FILE);
		}  catch (HeadlessException e) {
			e.printStackTrace();
		}
	}
	
    JPanel repaintable = null;
    /**
     * Nesting counter. A value above zero means DetailedPanel is rewriting its controls, so the
     * shared action listener returns at once instead of re-linking.
     */
    int adjustingControls = 0;
	String setting = "";
	int mode;
    /**
     * Time-based key stamped by the listeners and by DetailedPanel.load, and passed to
     * super.setLink with every commit.
     */
    Object eventKey;
	DocumentManager docManager;	
	DisplaysPanels displayer;	
	WebBlenderFrame frame;
    /**
     * Pending link kept between setLink and commitLink, so a colour change in LinkStylePanel can
     * commit the same link again with the new paint.
     */
    Object newLink;
	
	/**
	 * docManager is assigned before the panels are built, because SimplePanel's constructor
	 * already runs updatePanel, which reads it. DetailedPanel's constructor creates
	 * linkStylePanel, which commitLink depends on.
	 */
	public WBLinkEditor(WebBlenderFrame frame, SelectionModel selectionModel, DocumentManager docManager, DisplaysPanels displayer) {
		super(selectionModel, docManager);
		
		this.frame = frame;
		this.displayer = displayer;
		this.docManager = docManager;
		
		simplePanel = new SimplePanel(this);		
		detailedPanel = new DetailedPanel(this, false);

		frame.getDocumentEditor().set("text link editor key", this);
        
        // The "linkeditor" name registered here is the one the SimplePanel edit button passes to
        // Editor.displayEditor.
        displayer.registerPanel(detailedPanel, "linkeditor", WebBlender.strings, "textLinkEditorHyperLinkPanelLabel", WebBlender.strings.get("textLinkEditorHyperLinkPanelLabel"));
	}

   /**
    * Compact view: a title label and an edit button on the first row, and the current link's
    * readable text spanning the second row.
    */
   static class SimplePanel extends JPanel implements Localizable {
		JLabel linkLabel;		
		JLabel label;		
		JButton edit;
		
		final WBLinkEditor linkEditor;
				
		public SimplePanel(WBLinkEditor editor) {
			super(new GridBagLayout());
			linkEditor = editor;
			linkLabel = new JLabel();
			label = new JLabel();
			edit = new JButton();

			label.setFont(preferedFont);
			
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1;
			c.insets = normalInsets;
			
			c.anchor = GridBagConstraints.WEST;
			add(label, c);
			
			c.anchor = GridBagConstraints.EAST;
			add(edit, c);
		
			c.gridx = 0;
			c.gridy++;
			c.fill = GridBagConstraints.HORIZONTAL;			
			add(linkLabel, c);

			if (usingMac) {
				edit.setUI(new PadButtonUI());
			} // Mac
			
			edit.setFocusable(true);
			edit.addKeyListener(editor.eventKeyKeyListener);
			edit.addMouseListener(editor.eventKeyMouseListener);
			edit.addActionListener(new AbstractAction() {
											public void actionPerformed(ActionEvent e) {
												Editor.displayEditor("linkeditor");
											}
										});
			
			updateLocale(Locale.getDefault());
        } // constructor


		public void updateLocale(Locale l) {
		    WebBlender.strings.setLocale(l);
			
		    linkLabel.setText(WebBlender.strings.get("textLinkEditorNoneLabel"));
		    label.setText(WebBlender.strings.get("textLinkEditorHyperLinkLabel"));
		    edit.setText(WebBlender.strings.get("textLinkEditorEditButtonLabel"));
		    edit.setToolTipText(WebBlender.strings.get("textLinkEditorEditButtonTooltip"));
		    linkLabel.setToolTipText(WebBlender.strings.get("textLinkEditorCurrentLinkTooltip"));
		    
		    updatePanel();
    	} // updateLocale

		/**
		 * A link returned as a Number is an object ID. It is resolved through the leading
		 * selection's getObjectID when that selection is a VectorSelectableNode. The result is
		 * shown as readable text, in italics when there is no link. The link and its type are then
		 * published to the selected document editor, and the edit button's enabled state is
		 * decided last.
		 */
		public void updatePanel() {
			Object obj = linkEditor.getLink();
			if (obj instanceof Number) {
				Object leading = linkEditor.getSelectionModel().getLeadingSelection();
				if (leading instanceof VectorSelectableNode) {
					VectorSelectableNode n = ((VectorSelectableNode)leading).getObjectID(((Number)obj).longValue());
					if (n != null) {
						obj = n;
					}
				} else {
					// A numeric link with any other leading selection cannot be resolved, so it is
					// raised as a runtime error rather than displayed.
					throw new RuntimeException(WebBlender.strings.get("textLinkEditorLinkError1")+obj+WebBlender.strings.get("textLinkEditorLinkError2"));
				}
			}
			String linkText="";
			// A Number still here means getObjectID returned null; the label shows a missing-link
			// placeholder, and obj is cleared so the published link is null.
			if (obj instanceof Number) {
				linkText = "<" + WebBlender.strings.get("textLinkEditorMissingLink") + ">";
				obj = null;
			} else if (obj != null && obj.equals("mulitple.links")) {
				linkText = "<" + WebBlender.strings.get("textLinkEditorMultipleLinks") + ">";
				obj = null;
			} else {
				linkText = Links.getUserReadableName(Links.getLinkType(obj), obj);
			}
			linkLabel.setText(linkText);
			// Italics mark both a null link and an empty string link.
			if (obj == null || obj.equals("")) {
				linkLabel.setFont(new Font("Default", Font.ITALIC, preferedFont.getSize()));
			} else {
				linkLabel.setFont(new Font("Default", Font.PLAIN, preferedFont.getSize()));			}
			
            
            // Publish the current link to the document editor
			DocumentEditor docEditor = linkEditor.docManager.getSelectedDocumentEditor();
			// With no selected document editor, nothing is published and the edit button keeps its
			// previous state.
			if (docEditor == null) {
				return;
			}
			docEditor.set("link", obj);
			docEditor.set("linkType", Links.getLinkType(obj));
			
			boolean enable = true;
			Object selected = linkEditor.getLeadingSelection();
			if (selected instanceof VisualScrollPane) {
				selected = ((VisualScrollPane)selected).getChildAt(0);
			}
			// For a text box that is not being edited, the button is enabled only if the box has
			// text or deletes its text when editing begins. For example, empty text with that flag
			// off disables it, while the text "Hi" enables it.
			if (selected instanceof VisualTextBox) {
				String text = ((VisualTextBox)selected).getText();
				boolean deleteText = ((VisualTextBox)selected).isDeleteTextWhenEditingBegins();
				enable = deleteText || (text != null && text.length() > 0);
				// While editing, the button is enabled, except for a box outside a button group
				// whose selection array holds a start and -1 as its second entry.
				if (((VisualTextBox)selected).isEditing()) {
					enable = true;
					VisualTextBox textBox = (VisualTextBox)selected;
					VisualGroup g = textBox.getParentGroup(textBox);
					if (g == null || !g.isButton()) {
						int[] selection = textBox.getSelection();
						if (selection[0] != -1 && selection[1] == -1) {
							edit.setEnabled(false);
							return;
						}
					}
				}
			}
			edit.setEnabled(enable);
		} // updatePanel
	} // SimplePanel

   /**
    * Colour well for link text. It is shown only when the leading selection, after moving to a
    * parent button group and unwrapping a scroll pane, is a text box. Each colour change commits
    * the pending link again with the new paint.
    */
   static class LinkStylePanel extends JPanel implements Localizable {
		PaintWell colorWell;
		JLabel label;
		
		final WBLinkEditor linkEditor;
		
		public LinkStylePanel(WBLinkEditor editor) {
			super(new GridBagLayout());
			
			linkEditor = editor;
			colorWell = new PaintWell(Color.blue, true);
			label = new JLabel();
			
			GridBagConstraints c = new GridBagConstraints();
			c.insets = normalInsets;
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 0;
			c.weighty = 0;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			
			add(label, c);
			c.gridx++;
			add(colorWell, c);
			c.gridx++;
			c.weightx = 1;
			c.fill = GridBagConstraints.BOTH;
			add(new JPanel(), c);

			colorWell.addMouseListener(editor.eventKeyMouseListener);
			colorWell.addKeyListener(editor.eventKeyKeyListener);

			colorWell.addActionListener(new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						linkEditor.commitLink();
					}	
			});				
			
			updateLocale(Locale.getDefault());
		} // constructor
		
		/**
		 * The member is first replaced by its parent button group if it has one, then a scroll
		 * pane is unwrapped to its first child. So a text box inside a button group leaves the
		 * panel hidden. The well is disabled when the text box has neither a link type nor a link.
		 */
		public void updatePanel() {
			Object c = linkEditor.getSelectionModel().getLeadingSelection();
			if (c instanceof VisualMember) {
				VisualGroup g = ((VisualMember)c).getParentGroup((VisualMember)c);
				if (g != null && g.isButton()) {
					c = g;
				}
			}
			if (c instanceof VisualScrollPane) {
				c = ((VisualScrollPane)c).getChildAt(0);
			}
			if (c instanceof VisualTextBox) {
				linkEditor.linkStylePanel.setVisible(true);
				colorWell.setPaint(linkEditor.getLinkColor());
				String linkType = ((VisualTextBox)c).getLinkType();
				Object link = ((VisualTextBox)c).getLink();
				if (linkType == null && link == null) {
					colorWell.setEnabled(false);
				} else {
					colorWell.setEnabled(true);
				}
			} else {
				linkEditor.linkStylePanel.setVisible(false);
			}
		} // updatePanel

		public void updateLocale(Locale l) {
		    WebBlender.strings.setLocale(l);
			colorWell.setToolTipText(WebBlender.strings.get("linkTextColorTip"));
			label.setText(WebBlender.strings.get("linkTextColorLabel"));
		} // updateLocale
	} // LinkStylePanel

	
    /**
     * A null eventKey leaves the stored key in place. This always returns true, whatever
     * commitLink returns.
     */
    public boolean setLink(Object newLink, Object eventKey) {
    	this.newLink = newLink;
    	if (eventKey != null) {
    		this.eventKey = eventKey;
    	}
    	commitLink();
    	return true;
    } // setLink
	
	/**
	 * The colour and underline are sent only while the style panel is visible, which
	 * LinkStylePanel.updatePanel sets for text-box selections. A JPanel starts out visible, so
	 * commits before its first update use the four-argument form.
	 */
	public boolean commitLink() {
		if (linkStylePanel.isVisible()) {
			return super.setLink(newLink, eventKey, linkStylePanel.colorWell.getPaint(), getDefaultUnderline());
		} else {
			return super.setLink(newLink, eventKey);
		}
	} // commitLink
	
	/**
	 * Full link chooser: five radio buttons in one group, a page combo, and edit or browse buttons
	 * for the URL, e-mail and file rows. A single action listener dispatches every control's
	 * events by source.
	 */
	static class DetailedPanel extends SaveablePanel implements Localizable {		
		JRadioButton noneButton;
		JRadioButton pageButton;
		JRadioButton urlButton;
		JRadioButton fileButton;
		JRadioButton mailtoButton;
	
		JComboBox pageList;

		JButton editUrl;
		JButton editMailto;
		JButton editFile;

        boolean liveInteraction;
		ActionListener actionListener;
		
		JLabel label;
		final WBLinkEditor linkEditor;
		

		public DetailedPanel(WBLinkEditor editor, boolean liveInteraction) {
			super();
			final DetailedPanel panel = this;

			this.linkEditor = editor;
			// Branches other than pageList pass a null event key, so the listener-stamped time is
			// kept; pageList choices pass this panel as the key instead.
			actionListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// ignore events fired while the controls are being refreshed
						if (linkEditor.adjustingControls > 0) {
							return;
						}
						// The leading selection is passed to the choose methods, which read its
						// existing link only when the cache has no value for that type.
						VisualComponent c = (VisualComponent)linkEditor.frame.getSelectionModel().getLeadingSelection();
						if (e.getSource() == noneButton) {
							linkEditor.setLink(null, null);
						} else if (e.getSource() == pageButton) {
							// setPageList(null) selects the row for the member's current canvas
							// link, or else row 0. It may itself set a canvas link, and the combo
							// reselection can fire this listener again with pageList as the
							// source.
							setPageList(null);
							Object item = pageList.getSelectedItem();
							if (item instanceof VisualCanvas) {
								linkEditor.setLink(item, null);
							}
						} else if (e.getSource() == mailtoButton) {
							linkEditor.chooseMAILTO(c);
						} else if (e.getSource() == urlButton) {
							linkEditor.chooseURL(c);
						} else if (e.getSource() == fileButton) {
							linkEditor.chooseFILE(c);
						} else if (e.getSource() == pageList) {
							Object item = pageList.getSelectedItem();
							if (item instanceof VisualCanvas) {
							   linkEditor.setLink(item, panel);
							} else if (item == null || "".equals(item)) {
							   linkEditor.setLink("", panel);
							} else if (item.equals(WebBlender.strings.get("linkEditorLinkNext"))) {
							   linkEditor.setLink(Links.LINK_NEXT, panel);
							} else if (item.equals(WebBlender.strings.get("linkEditorLinkPrev"))) {
							   linkEditor.setLink(Links.LINK_PREVIOUS, panel);
							} else if (item.equals(WebBlender.strings.get("linkEditorLinkFirst"))) {
							   linkEditor.setLink(Links.LINK_FIRST, panel);
							} else if (item.equals(WebBlender.strings.get("linkEditorLinkLast"))) {
							   linkEditor.setLink(Links.LINK_LAST, panel);
							}
						} else if (e.getSource() == editUrl) {
							linkEditor.chooseURL(c);
						} else if (e.getSource() == editMailto) {
							linkEditor.chooseMAILTO(c);						
						} else if (e.getSource() == editFile) {
							linkEditor.chooseFILE(c);
						} 
					}
			};
			
			label = new JLabel();
            this.liveInteraction = liveInteraction; 
			// The style panel is created here, so it exists as soon as this panel does and
			// commitLink can rely on it.
			editor.linkStylePanel = new LinkStylePanel(editor);
			
			setLayout(new GridBagLayout());
			
			noneButton = new JRadioButton();
			pageButton = new JRadioButton();
			urlButton = new JRadioButton();
			fileButton = new JRadioButton();
			mailtoButton = new JRadioButton();

			editUrl = new JButton();
			editMailto = new JButton();
			editFile = new JButton();

		    if (usingMac) {
		       PadButtonUI padUI = new PadButtonUI();
		       editUrl.setUI(padUI);
		       editMailto.setUI(padUI);
		       editFile.setUI(padUI);
		    }

			pageList = new JComboBox();
			pageList.addActionListener(actionListener);

			ButtonGroup group = new ButtonGroup();
			group.add(noneButton);
			group.add(pageButton);
			group.add(urlButton);
			group.add(fileButton);
			group.add(mailtoButton);
			
			noneButton.addActionListener(actionListener);
			pageButton.addActionListener(actionListener);
			urlButton.addActionListener(actionListener);
			fileButton.addActionListener(actionListener);
			mailtoButton.addActionListener(actionListener);
			editUrl.addActionListener(actionListener);
			editMailto.addActionListener(actionListener);
			editFile.addActionListener(actionListener);
	
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.NONE;
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1;
			c.weighty = 0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0,0,0,0);
			c.anchor = GridBagConstraints.WEST;
			add(label, c);
			c.gridx++;
			

			c.gridx = 0;
			c.gridy++;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
            c.insets = Editor.indentInsets;
            c.gridwidth = GridBagConstraints.REMAINDER;
			add(noneButton, c);

			c.gridy++;
			add(eastWestPanel(pageButton, pageList), c);

			c.gridy++;
			add(eastWestPanel(urlButton, editUrl), c);

			c.gridy++;
			// In share mode the file row is left out. The row counter advances only when the row
			// is added, so the e-mail row moves up without leaving a gap.
			if (!editor.frame.isShareMode()) {
			   add(eastWestPanel(fileButton, editFile), c);
			   c.gridy++;
			}

			add(eastWestPanel(mailtoButton, editMailto), c);

			c.gridy++;
			c.insets = new Insets(0,0,0,0);
            c.gridwidth = GridBagConstraints.REMAINDER;
			
			c.anchor = GridBagConstraints.WEST;
			add(editor.linkStylePanel, c);
			
			mailtoButton.setOpaque(false);
			pageButton.setOpaque(false);
			urlButton.setOpaque(false);
			fileButton.setOpaque(false);

			// The separator row is returned as its own cell component, and canvases are rendered
			// by their title instead of by toString.
			pageList.setRenderer(new DefaultListCellRenderer() {
					public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
						if (value instanceof JSeparator) {
							return (JSeparator)value;
						}
						if (value instanceof VisualCanvas) {
							value = ((VisualCanvas)value).getTitle();
						}
						return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					}
				});

			updateLocale(Locale.getDefault());
        } // constructor
		
		/**
		 * Two-column row: both cells have weightx 1, the west one anchored left and the east one
		 * right. A null component is skipped, but the column index still advances.
		 */
		private JPanel eastWestPanel(JComponent westComponent, JComponent eastComponent) {
			JPanel p = new JPanel();
			p.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.NONE;
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1;
			c.weighty = 0;
			c.insets = new Insets(0,0,0,0);
			c.anchor = GridBagConstraints.WEST;
			if (westComponent != null) {
				p.add(westComponent, c);
			}
			c.gridx++;

			c.anchor = GridBagConstraints.EAST;
			if (eastComponent != null) {
				p.add(eastComponent, c);
			}
			return p;				
		} // eastWestPanel
	
		/**
		 * Maps a link type to its radio button; the relative page types and LINK_ANOTHERPAGE
		 * select the page button and sync the combo. Afterwards each edit control is enabled only
		 * when its own radio button is selected. For example, LINK_FILE enables editFile and
		 * disables editUrl, editMailto and the page list.
		 */
		private void updateLinkButtons(String linkType) {
			if (linkType == null) {
				noneButton.setSelected(true);
			} else if(linkType.equals(Links.LINK_NEXT) || 
			          linkType.equals(Links.LINK_PREVIOUS) ||
			          linkType.equals(Links.LINK_FIRST) ||
			          linkType.equals(Links.LINK_LAST) ||
			          linkType.equals(Links.LINK_ANOTHERPAGE)) {
			   pageButton.setSelected(true);
			   setPageList(linkType);
			} else if (linkType.equals(Links.LINK_URL)) {
				urlButton.setSelected(true);
			} else if (linkType.equals(Links.LINK_FILE)) {
				fileButton.setSelected(true);
			} else if (linkType.equals(Links.LINK_MAILTO)) {
				mailtoButton.setSelected(true);
			} else if (linkType.equals("mulitple.links")) {
				// The button group ignores setSelected(false), so the group is cleared.
				((DefaultButtonModel) noneButton.getModel()).getGroup().clearSelection();
			}
			editFile.setEnabled(fileButton.isSelected());
			editMailto.setEnabled(mailtoButton.isSelected());
			editUrl.setEnabled(urlButton.isSelected());
			pageList.setEnabled(pageButton.isSelected());
		} // updateLinkButtons

		public void updateLocale(Locale l) {
		    WebBlender.strings.setLocale(l);
		    label.setText(WebBlender.strings.get("linkEditorLinkToTitle"));
            noneButton.setText(WebBlender.strings.get("linkEditorLinkNone"));
            pageButton.setText(WebBlender.strings.get("linkEditorLinkPage"));
            urlButton.setText(WebBlender.strings.get("linkEditorLinkWWW"));
            fileButton.setText(WebBlender.strings.get("linkEditorLinkFile"));
            mailtoButton.setText(WebBlender.strings.get("linkEditorLinkEmail"));
            editUrl.setText(WebBlender.strings.get("linkEditorLinkEdit"));
            editMailto.setText(WebBlender.strings.get("linkEditorLinkEdit"));
            editFile.setText(WebBlender.strings.get("linkEditorLinkBrowse"));
        } // updateLocale
		
		/**
		 * Gives a fresh time-based event key before refreshing the controls.
		 */
		public void load() throws Exception {
            linkEditor.eventKey = new Long(System.currentTimeMillis());
			updatePanel();				
        } // load
		
		
		/**
		 * Rebuilds the combo with four fixed rows (0-3), a separator at row 4, and the group's
		 * canvases from row 5 when the leading selection is a VisualMember. The previous index is
		 * restored only if it is still in range: old index 7 with two canvases gives 7 items, so
		 * it is not restored.
		 */
		private void updatePageList() {
			int selectedIndex = -1;
			if (pageList.getItemCount() > 0) {
				selectedIndex = pageList.getSelectedIndex();
			}
			pageList.removeAllItems();
			pageList.addItem(WebBlender.strings.get("linkEditorLinkNext"));
			pageList.addItem(WebBlender.strings.get("linkEditorLinkPrev"));
			pageList.addItem(WebBlender.strings.get("linkEditorLinkFirst"));
			pageList.addItem(WebBlender.strings.get("linkEditorLinkLast"));
			
			JSeparator separator = new JSeparator();
			separator.setForeground(Color.lightGray);
			separator.setEnabled(false);
			pageList.addItem(separator);

			
			Object obj = linkEditor.frame.getSelectionModel().getLeadingSelection();
			if (obj instanceof VisualMember) {
				VisualCanvasGroup group = linkEditor.frame.getGroup();
				for (int i = 0; i < group.getCanvasCount(); i++) {
					VisualCanvas vc = group.getCanvas(i);
					pageList.addItem(vc);
				}
			}
			
			if (selectedIndex < pageList.getItemCount()) {
				pageList.setSelectedIndex(selectedIndex);
			}
		} // updatePageList
		
		
		/**
		 * The fixed relative types select rows 0-3 and return. Otherwise the member's canvas link
		 * (taken from the parent button group when there is one) maps to row index+5; canvas 2
		 * gives row 7, which needs more than 7 items. An exception from getIndexOfCanvas counts as
		 * not found, and row 0 is then the fallback.
		 */
		final void setPageList(String linkType) {
			if (linkType != null) {				
			   if (linkType.equals(Links.LINK_NEXT)) {
				   pageList.setSelectedIndex(0);
				   return;
			   } else if (linkType.equals(Links.LINK_PREVIOUS)) {
				   pageList.setSelectedIndex(1);
				   return;
			   } else if (linkType.equals(Links.LINK_FIRST)) {
				   pageList.setSelectedIndex(2);
				   return;
			   } else if (linkType.equals(Links.LINK_LAST)) {
				   pageList.setSelectedIndex(3);
				   return;
			   }
			}
			Object obj = linkEditor.frame.getSelectionModel().getLeadingSelection();
			boolean worked = false;
			if (obj instanceof VisualMember) {
				pageList.setEnabled(true);
				VisualMember m = (VisualMember)obj;
				VisualGroup g = m.getParentGroup(m);
				if (g != null && g.isButton()) {
					m = g;
				}
				Object link = m.getLink();
				if (link instanceof VisualCanvas) {
					VisualCanvasGroup group = linkEditor.frame.getGroup();
					int index = -1;
					try {
						index = group.getIndexOfCanvas((VisualCanvas)link);
					} catch (Exception e) {}
					if (index >= 0 && index+5 < pageList.getItemCount()) {
						worked = true;
						pageList.setSelectedIndex(index+5);
					}
				}
			}
			if (!worked && pageList.getItemCount() > 0) {
				pageList.setSelectedIndex(0);
			}
			// Nothing more is done when the link is already a canvas or one of the fixed rows 0-4
			// is selected.
			if (linkEditor.getLink() instanceof VisualCanvas || pageList.getSelectedIndex() < 5) {
				return;
			}
			VisualCanvasGroup group = linkEditor.frame.getGroup();
			// Reached only when the current link is not a canvas and a page row (5 and up) is
			// selected: the link becomes the canvas behind the selected row, less the five fixed rows.
			VisualCanvas c = group.getCanvas(pageList.getSelectedIndex()-5);
			linkEditor.setLink(c, null);
		} // setPageList


		/**
		 * Links are committed as soon as setLink runs, so the panel always reports dirty and save
		 * has nothing to write.
		 */
		public boolean isDirty() {
			return true;
		}
		
		public boolean save() throws Exception {
			return true;
		}
	
		/**
		 * The counter is raised first because rebuilding the combo and reselecting buttons fire
		 * action events that must not change the link. A link type with a missing or numeric link
		 * is logged and shown as no link; otherwise the pair is cached for the dialogs. The page
		 * list and style panel are refreshed before the counter drops.
		 */
		public void updatePanel() {
			linkEditor.instanceHash.clear();
			linkEditor.adjustingControls++;
			Object currentLink = linkEditor.getLink();
			if (currentLink != null && currentLink.equals("mulitple.links")) {
				// The multiple-links marker clears the whole radio group, so no single type is
				// shown as chosen.
				updateLinkButtons("mulitple.links");
			} else {
				Object obj = linkEditor.frame.getSelectionModel().getLeadingSelection();
				if (obj instanceof VisualMember) {
					VisualMember c = (VisualMember)obj;
					VisualGroup g = c.getParentGroup(c);
					if (g != null && g.isButton()) {
						c = g;
					}
					String linkType = c.getLinkType();
					Object link = c.getLink();
					if (linkType != null) {
						if (link == null || link instanceof Number) {
							System.err.println("Missing Link Object. Link Type=" + linkType);
							linkType = null;
							link = null;
						} else {
							linkEditor.instanceHash.put(linkType, link);
						}
					}
					updateLinkButtons(linkType);
				}
			}
			updatePageList();
			linkEditor.linkStylePanel.updatePanel();

			linkEditor.adjustingControls--;
		} // updatePanel
	} // DetailedPanel


	
	/**
	 * True only when every leaf object is accepted; an empty selection also yields true.
	 */
	public boolean shouldShow() {
		Object[] leaves = getSelectionModel().getLeafObjects();
		for (int i = 0; i < leaves.length; i++) {
			if (!acceptsObject(leaves[i])) {
				return false;
			}
		}
		return true;
	} // shouldShow
	
	
	/**
	 * The order of the checks matters. Ungroup-editor objects and tables are rejected first, and
	 * the share-mode rule sees the unwrapped scroll pane. GIF animation members are tested before
	 * VisualAnimationMember, so they are accepted even if they are also animation members. Any
	 * remaining VisualComponent or VisualShape is accepted, and all other objects are rejected.
	 */
	public boolean acceptsObject(Object obj) {
       if (WBUngroupEditor.accepts(obj)) {
			return false;
		}
		if (obj instanceof VisualTable) {
			return false;
		}
		
		// In share mode a member not marked linkable (LINK_LOCK_KEY, set by WBSharePreview) and
		// without a link cannot take one. This runs before the scroll pane is unwrapped, so it
		// sees the pane itself.
		if (frame.isShareMode() && obj instanceof VisualMember) {
			VisualMember vm = (VisualMember) obj;
			Object v = vm.getValue(WebBlender.LINK_LOCK_KEY);
			if (!Boolean.TRUE.equals(v) && vm.getLink() == null && vm.getLinkType() == null) {
				return false;
			}
		}
		
		if (obj instanceof VisualScrollPane) {
			obj = ((VisualScrollPane)obj).getChildAt(0);
		}
		if (obj instanceof VisualCanvas) {
			return false;
		}
        if (obj instanceof VisualBox) {
			return false;
		}
		// In share mode text boxes never take links, even when marked linkable.
		if (obj instanceof VisualTextBox) {
			if (frame.isShareMode()) {
				return false;
			}
		}
		if (obj instanceof VisualGIFAnimationMember) {
			return true;
		}

		if (obj instanceof VisualAnimationMember) {
			return false;
		}
		
		if (obj instanceof VisualNetcast) {
			return false;
		}

		if (obj instanceof VisualNetcastChannel) {
			return false;
		}

		if (obj instanceof VisualNetcastEpisode) {
			return false;
		}
		
		if (obj instanceof VisualComponent) {
			return true;
		}

		if (obj instanceof VisualShape) {
			return true;
		}

		
		return false;
    } // acceptsObject 
	
	
	/**
	 * Only the compact panel is returned; the detailed panel is reached through the displayer
	 * registration.
	 */
	public JPanel getPanel() {
        return simplePanel;
    } // getPanel
	
	/**
	 * Does nothing until both panels are built; otherwise it refreshes the compact panel, then the
	 * detailed one.
	 */
	public void updatePanel() {
		if (simplePanel != null && detailedPanel != null) {
			simplePanel.updatePanel();
			detailedPanel.updatePanel();
		} // if
	} // updatePanel

    
} // WBLinkEditor
