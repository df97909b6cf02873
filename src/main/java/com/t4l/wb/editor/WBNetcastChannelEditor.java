/*
 * Edits the name, link and other text fields of a netcast channel through two Swing panels. A
 * compact panel holds the name, the link, a details button and add and delete episode buttons; a
 * detailed panel, shown through the DisplaysPanels, holds every field. Both panels build their
 * widgets into fields of the editor, so the listeners and updatePanel reach every box through the
 * editor. updatePanel copies the channel found from the lead selection into the boxes. The
 * adjustingControls counter makes the document and action listeners ignore the changes that the
 * code makes itself, so only user edits reach the setters.
 */
package com.t4l.wb.editor;

import com.t4l.Tech4Learning;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.NetcastChannelEditor;
import com.t4l.error.ErrorManager;
import com.t4l.i18n.Localizable;
import com.t4l.io.MiscIO;
import com.t4l.plaf.mac.PadButtonUI;
import com.t4l.swing.DisplaysPanels;
import com.t4l.swing.SaveablePanel;
import com.t4l.swing.TextContextualMenu;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class WBNetcastChannelEditor extends NetcastChannelEditor {

   /**
    * Width in columns given to each new JTextField, which sets its preferred width; the layouts
    * below stretch the fields wider where they use horizontal fill.
    */
   protected static int                   MINIMUM_TEXT_FIELD_COLUMNS = 5;

   /**
    * Kept so updatePanel can read the lead selection that decides which channel the boxes show.
    */
   SelectionModel         selectionModel;

   SimplePanel            simplePanel;

   DetailedPanel          detailedPanel;

   /**
    * Shows the detailed panel when details is clicked; the constructor registers that panel with
    * it under the key "netcasteditor".
    */
   DisplaysPanels         displayer;

   /**
    * Holds a Long timestamp recorded on a press of the details button, and null once the matching
    * release has clicked the button.
    */
   Object                 eventKey;

   /**
    * Counts nested code-driven updates; while it is above zero the document listener and the
    * button listener return at once. Every increment in this class is paired with a decrement,
    * including on the early returns, so the count returns to zero between user actions.
    */
   int                    adjustingControls          = 0;

   JButton                details;

   JButton                addEpisode;

   JButton                deleteEpisode;

   /**
    * The name and link each have a box in both panels; updatePanel fills both boxes of a pair from
    * the same channel value.
    */
   JTextField             simpleNameBox;

   JTextField             detailedNameBox;

   JTextField             authorBox;

   JTextField             copyrightBox;

   JTextArea              descriptionBox;

   JTextField             simpleLinkBox;

   JTextField             detailedLinkBox;

   JTextField             emailBox;

   JTextField             pubDateBox;

   /**
    * Warning labels beside the link captions; updatePanel shows them only when the channel's link
    * is null or empty.
    */
   JLabel                 simpleLinkAlert;

   JLabel                 detailedLinkAlert;

   /**
    * One icon object serves both alert labels.
    */
   ImageIcon              alertIcon                  = Tech4Learning.getIcon("wb/resources/iconWarning.png");

   /**
    * Simple textbox listener that observes changes to the following
    * fields:<br>
    * <ul>
    * <li>simpleNameBox</li>
    * <li>detailedNameBox</li>
    * <li>authorBox</li>
    * <li>copyrightBox</li>
    * <li>descriptionBox</li>
    * <li>simpleLinkBox</li>
    * <li>detailedLinkBox</li>
    * <li>emailBox</li>
    * <li>pubDateBox</li>
    * </ul>
    */
   DocumentListener       documentListener           = new DocumentListener() {

                                                         // Insertions and removals take the same path as
                                                         // attribute changes, so each kind of edit writes the
                                                         // box's whole current text to the channel.
                                                         public void insertUpdate(DocumentEvent e) {
                                                            changedUpdate(e);
                                                         }

                                                         public void removeUpdate(DocumentEvent e) {
                                                            changedUpdate(e);
                                                         }

                                                         // The source is matched by document identity,
                                                         // because the event carries only the document and
                                                         // not the text component.
                                                         public void changedUpdate(DocumentEvent e) {
                                                            // Skips changes made by updatePanel or updateText,
                                                            // so filling a box from the channel does not write
                                                            // the same value straight back.
                                                            if (adjustingControls > 0) return;
                                                            Object src = e.getDocument();
                                                            if (src == simpleNameBox.getDocument()) {
                                                               // Keeps the detailed name box showing the same text
                                                               // as the compact one. This setText fires this
                                                               // listener again for the detailed box's document,
                                                               // which also calls setName with that box's text.
                                                               detailedNameBox.setText(simpleNameBox.getText());
                                                               setName(simpleNameBox.getText());
                                                            } else if (src == detailedNameBox.getDocument()) setName(detailedNameBox.getText());
                                                            else if (src == authorBox.getDocument()) setAuthor(authorBox.getText());
                                                            else if (src == copyrightBox.getDocument()) setCopyright(copyrightBox.getText());
                                                            else if (src == descriptionBox.getDocument()) setDescription(descriptionBox.getText());
                                                            else if (src == simpleLinkBox.getDocument()) setNetcastLink(simpleLinkBox.getText());
                                                            else if (src == detailedLinkBox.getDocument()) setNetcastLink(detailedLinkBox.getText());
                                                            else if (src == emailBox.getDocument()) setEmail(emailBox.getText());
                                                            else if (src == pubDateBox.getDocument()) setPubdate(pubDateBox.getText());
                                                         }

                                                      };

   /**
    * Records the press time in eventKey and clicks the details button only
    * when the matching release arrives.
    */
   MouseListener          eventKeyMouseListener      = new MouseAdapter() {

                                                         // Only a press that the platform reports as a popup
                                                         // trigger on the details button records a timestamp;
                                                         // other presses leave eventKey unchanged.
                                                         public void mousePressed(MouseEvent e) {
                                                            if (e.isPopupTrigger()) {
                                                               Object src = e.getSource();
                                                               long when = e.getWhen();
                                                               if (src == details) eventKey = new Long(when);
                                                            }
                                                         }

                                                         // A release counts only when it is a first-button or
                                                         // popup-trigger release and its timestamp equals the
                                                         // recorded one. For example, a press recorded at
                                                         // 1000 and a release at 1000 click the button and
                                                         // clear eventKey, while a release at 1005 returns
                                                         // early and leaves 1000 in place.
                                                         public void mouseReleased(MouseEvent e) {
                                                            if (e.getButton() == MouseEvent.BUTTON1 || e.isPopupTrigger()) {
                                                               long when = e.getWhen();
                                                               Long time = (Long) eventKey;
                                                               if (time == null || when != time.longValue()) return;
                                                               Object src = e.getSource();
                                                               // doClick fires the action listener on the details
                                                               // button, which opens the detailed panel.
                                                               if (src == details) details.doClick();
                                                               eventKey = null;
                                                            }
                                                         }

                                                      };

   /**
    * Keyboard counterpart of eventKeyMouseListener for the space key.
    */
   KeyListener            eventKeyKeyListener        = new KeyAdapter() {

                                                         // Records the timestamp of a space press on the
                                                         // details button, for keyReleased to match.
                                                         public void keyPressed(KeyEvent e) {
                                                            char c = e.getKeyChar();
                                                            // KeyEvent.VK_UNDEFINED is zero, so a key with no
                                                            // character falls back to its key code; since
                                                            // VK_SPACE equals the space character, both tests
                                                            // below compare against the same value.
                                                            if (c == KeyEvent.VK_UNDEFINED) c = (char) e.getKeyCode();
                                                            if (c == ' ' || c == KeyEvent.VK_SPACE) {
                                                               Object src = e.getSource();
                                                               long when = e.getWhen();
                                                               if (src == details) eventKey = new Long(when);
                                                            }
                                                         }

                                                         public void keyReleased(KeyEvent e) {
                                                            char c = e.getKeyChar();
                                                            // The key-code fallback runs only while a press is
                                                            // recorded, and a character of '\0' is the same zero
                                                            // value as VK_UNDEFINED.
                                                            if (eventKey != null && (c == '\0' || c == KeyEvent.VK_UNDEFINED)) c = (char) e.getKeyCode();
                                                            if (c == ' ' || c == KeyEvent.VK_SPACE) {
                                                               long when = e.getWhen();
                                                               Long time = (Long) eventKey;
                                                               // As with the mouse, only a release whose timestamp
                                                               // equals the recorded press clicks the button; a
                                                               // mismatch returns without clearing eventKey.
                                                               if (time == null || when != time.longValue()) return;
                                                               Object src = e.getSource();
                                                               if (src == details) details.doClick();
                                                               eventKey = null;
                                                            }
                                                         }

                                                      };

   /**
    * Compact panel that owns the name and link boxes, the link alert and the three buttons, all
    * stored on the editor.
    */
   static class SimplePanel extends JPanel implements Localizable {

      JLabel                 nameLabel;

      JLabel                 linkLabel;

      ActionListener         actionListener;

      /**
       * The editor whose fields this panel creates and whose setters its listeners drive.
       */
      final WBNetcastChannelEditor editor;

      /**
       * Raises and lowers adjustingControls with no work between, so the counter is unchanged when
       * it returns.
       */
      public void updatePanel() {
         editor.adjustingControls++;

         editor.adjustingControls--;
      }

      /**
       * @see com.t4l.i18n.Localizable#updateLocale(java.util.Locale)
       */
      public void updateLocale(java.util.Locale l) {
         // The locale is set on the shared WebBlender.strings table, so every later string lookup
         // through it uses the new locale, not only the ones in this panel.
         WebBlender.strings.setLocale(l);
         // Besides its own labels this refreshes the editor's buttons and the compact link alert,
         // since those widgets live in this panel.
         editor.simpleNameBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorNameTooltip"));
         nameLabel.setText(WebBlender.strings.get("netcastChannelEditorName"));
         linkLabel.setText(WebBlender.strings.get("netcastChannelEditorLink"));
         editor.simpleLinkBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorLinkTooltip"));
         editor.details.setText(WebBlender.strings.get("netcastChannelEditorDetails"));
         editor.details.setToolTipText(WebBlender.strings.get("netcastChannelEditorDetailsTooltip"));
         editor.addEpisode.setText(WebBlender.strings.get("netcastChannelEditorAddEpisodeButton"));
         editor.addEpisode.setToolTipText(WebBlender.strings.get("netcastChannelEditorAddEpisodeTooltip"));
         editor.deleteEpisode.setText(WebBlender.strings.get("netcastChannelEditorDeleteEpisodeButton"));
         editor.deleteEpisode.setToolTipText(WebBlender.strings.get("netcastChannelEditorDeleteEpisodeTooltip"));
         editor.simpleLinkAlert.setToolTipText(WebBlender.strings.get("netcastChannelEditorMissingLinkTooltip"));
      }

      /**
       * Creates a new instance of SimplePanel.
       */
      public SimplePanel(final WBNetcastChannelEditor editor) {
         super(new GridBagLayout());
         this.editor = editor;
         // One listener serves all three buttons and tells them apart by comparing the event
         // source with the editor's button fields.
         actionListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
               // Ignores button events that arrive while the code itself is updating controls.
               if (editor.adjustingControls > 0) return;
               // Holds the counter up while the action runs, so box changes made during it are not
               // written back; each return path below lowers it again.
               editor.adjustingControls++;
               Object src = e.getSource();
               if (src == editor.details) {
                  // Fills every box from the current selection before the detailed panel is shown,
                  // so it opens with the channel's current values. editor.updatePanel raises the
                  // counter to two and brings it back to one.
                  editor.updatePanel();
                  updatePanel();
                  editor.displayer.showPanel(editor.detailedPanel, "netcasteditor", WebBlender.strings.get("netcastChannelEditor"));
               } else if (src == editor.addEpisode) {
                  VisualNetcastChannel channel = editor.getChannel();
                  // With no channel in the selection there is nothing to add to, so the counter is
                  // lowered before this early return.
                  if (channel == null) {
                     editor.adjustingControls--;
                     return;
                  }
                  File f = MiscIO.openFileDialog(null, editor.docManager.getRootFrame(), WebBlender.getNetcastFileFilter(), WebBlender.strings.get("netcastChannelEditorFileDialogTitle"), WebBlender.strings.get("netcastChannelEditorSupportedFiles"));
                  // A null file means the dialog closed without a choice, and nothing is added.
                  if (f != null) {
                     try {
                        VisualNetcastEpisode ep = new VisualNetcastEpisode(f);
                        editor.addEpisode(channel, ep);
                     } catch (Exception ex) {
                        ErrorManager.showErrorDialog(ex);
                     }
                  }
               } else if (src == editor.deleteEpisode) {
                  VisualNetcastChannel channel = editor.getChannel();
                  if (channel == null) {
                     editor.adjustingControls--;
                     return;
                  }
                  // Removes whatever episode the channel reports as selected; updatePanel enables
                  // this button only when that episode is not null.
                  editor.removeEpisode(channel.getSelectedEpisode());
               }
               editor.adjustingControls--;
            }

         };

         // Each box gets a text context menu, a localized tooltip and the shared document
         // listener, which is what routes its edits to the channel.
         editor.simpleNameBox = new JTextField(MINIMUM_TEXT_FIELD_COLUMNS);
         new TextContextualMenu(editor.simpleNameBox);
         editor.simpleNameBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorNameTooltip"));
         editor.simpleNameBox.getDocument().addDocumentListener(editor.documentListener);
         nameLabel = new JLabel(WebBlender.strings.get("netcastChannelEditorName"));
         nameLabel.setFont(preferedFont);
         linkLabel = new JLabel(WebBlender.strings.get("netcastChannelEditorLink"));
         editor.simpleLinkBox = new JTextField(MINIMUM_TEXT_FIELD_COLUMNS);
         new TextContextualMenu(editor.simpleLinkBox);
         editor.simpleLinkBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorLinkTooltip"));
         editor.simpleLinkBox.getDocument().addDocumentListener(editor.documentListener);
         // Starts visible with the alert icon; updatePanel hides or shows it by whether a link is
         // set.
         editor.simpleLinkAlert = new JLabel(editor.alertIcon);
         editor.simpleLinkAlert.setToolTipText(WebBlender.strings.get("netcastChannelEditorMissingLinkTooltip"));
         JPanel linkPanel = new JPanel();
         linkPanel.setLayout(new BoxLayout(linkPanel, BoxLayout.LINE_AXIS));
         linkPanel.add(editor.simpleLinkAlert);
         linkPanel.add(linkLabel);
         editor.details = new JButton(WebBlender.strings.get("netcastChannelEditorDetails"));
         editor.details.setFont(preferedFont);
         editor.details.setToolTipText(WebBlender.strings.get("netcastChannelEditorDetailsTooltip"));
         // The pad button look is applied only when usingMac is true.
         if (usingMac) editor.details.setUI(new PadButtonUI());
         // Key and mouse listeners let a space or popup-trigger press and release pair click the
         // button through doClick; the action listener then does the work.
         editor.details.addKeyListener(editor.eventKeyKeyListener);
         editor.details.addMouseListener(editor.eventKeyMouseListener);
         editor.details.addActionListener(actionListener);
         editor.addEpisode = new JButton(WebBlender.strings.get("netcastChannelEditorAddEpisodeButton"));
         editor.addEpisode.setFont(preferedFont);
         editor.addEpisode.setToolTipText(WebBlender.strings.get("netcastChannelEditorAddEpisodeTooltip"));
         editor.addEpisode.addActionListener(actionListener);
         editor.deleteEpisode = new JButton(WebBlender.strings.get("netcastChannelEditorDeleteEpisodeButton"));
         editor.deleteEpisode.setToolTipText(WebBlender.strings.get("netcastChannelEditorDeleteEpisodeTooltip"));
         editor.deleteEpisode.addActionListener(actionListener);
         editor.deleteEpisode.setFont(preferedFont);

         // Lays the panel out as a single column, one component per row, with gridy advanced
         // before each add.
         GridBagConstraints c = new GridBagConstraints();
         c.fill = GridBagConstraints.NONE;
         c.gridx = 0;
         c.gridy = 0;
         c.weightx = 0;
         c.weighty = 0;
         c.anchor = GridBagConstraints.WEST;
         c.insets = normalInsets;
         add(nameLabel, c);
         c.fill = GridBagConstraints.HORIZONTAL;
         // From the name box onward weightx is 1.0, so the text boxes take the spare width.
         c.weightx = 1.0;
         c.gridy++;
         add(editor.simpleNameBox, c);
         c.fill = GridBagConstraints.NONE;
         c.gridy++;
         add(linkPanel, c);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridy++;
         add(editor.simpleLinkBox, c);
         c.gridy++;
         c.fill = GridBagConstraints.NONE;
         // The details button sits at the right of its row, below the link box.
         c.anchor = GridBagConstraints.EAST;
         add(editor.details, c);
         // The add and delete buttons share one row, side by side and centred.
         JPanel weePanel = new JPanel();
         weePanel.setLayout(new BoxLayout(weePanel, BoxLayout.LINE_AXIS));
         weePanel.add(editor.addEpisode);
         weePanel.add(editor.deleteEpisode);
         c.gridy++;
         c.anchor = GridBagConstraints.CENTER;
         add(weePanel, c);
         linkLabel.setFont(preferedFont);
         nameLabel.setFont(preferedFont);
      }

   }

   /**
    * Full editing panel with every channel field, shown by the DisplaysPanels when the details
    * button is used.
    */
   static class DetailedPanel extends SaveablePanel implements Localizable {
      JLabel                 nameLabel;

      JLabel                 authorLabel;

      JLabel                 copyrightLabel;

      JLabel                 descriptionLabel;

      JLabel                 linkLabel;

      JLabel                 emailLabel;

      JLabel                 pubDateLabel;

      final WBNetcastChannelEditor editor;

      /**
       * Creates a new instance of DetailedPanel.
       */
      public DetailedPanel(final WBNetcastChannelEditor editor) {
         this.editor = editor;
         setLayout(new GridBagLayout());
         nameLabel = new JLabel(WebBlender.strings.get("netcastChannelEditorName"));
         authorLabel = new JLabel(WebBlender.strings.get("netcastChannelEditorAuthor"));
         copyrightLabel = new JLabel(WebBlender.strings.get("netcastChannelEditorCopyright"));
         descriptionLabel = new JLabel(WebBlender.strings.get("netcastChannelEditorDescription"));
         linkLabel = new JLabel(WebBlender.strings.get("netcastChannelEditorLink"));
         emailLabel = new JLabel(WebBlender.strings.get("netcastChannelEditorEmail"));
         pubDateLabel = new JLabel(WebBlender.strings.get("netcastChannelEditorPubDate"));
         editor.detailedNameBox = new JTextField(MINIMUM_TEXT_FIELD_COLUMNS);
         new TextContextualMenu(editor.detailedNameBox);
         editor.detailedNameBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorNameTooltip"));
         editor.detailedNameBox.getDocument().addDocumentListener(editor.documentListener);
         editor.authorBox = new JTextField(MINIMUM_TEXT_FIELD_COLUMNS);
         new TextContextualMenu(editor.authorBox);
         editor.authorBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorAuthorTooltip"));
         editor.authorBox.getDocument().addDocumentListener(editor.documentListener);
         editor.copyrightBox = new JTextField(MINIMUM_TEXT_FIELD_COLUMNS);
         new TextContextualMenu(editor.copyrightBox);
         editor.copyrightBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorCopyrightTooltip"));
         editor.copyrightBox.getDocument().addDocumentListener(editor.documentListener);
         editor.descriptionBox = new JTextArea();
         new TextContextualMenu(editor.descriptionBox);
         // Five rows give the description area its preferred height; word wrapping keeps long text
         // inside the panel width.
         editor.descriptionBox.setRows(5);
         editor.descriptionBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorDescriptionTooltip"));
         editor.descriptionBox.getDocument().addDocumentListener(editor.documentListener);
         editor.descriptionBox.setLineWrap(true);
         editor.descriptionBox.setWrapStyleWord(true);
         // Uses the name box's font so the description matches the single-line fields.
         editor.descriptionBox.setFont(editor.detailedNameBox.getFont());
         // Wrapping leaves no need for a horizontal scroll bar; the vertical bar is always shown,
         // so the area keeps the same width as text grows.
         JScrollPane scrollPane = new JScrollPane(editor.descriptionBox, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
         editor.detailedLinkBox = new JTextField(MINIMUM_TEXT_FIELD_COLUMNS);
         new TextContextualMenu(editor.detailedLinkBox);
         editor.detailedLinkBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorLinkTooltip"));
         editor.detailedLinkBox.getDocument().addDocumentListener(editor.documentListener);
         editor.detailedLinkAlert = new JLabel(editor.alertIcon);
         editor.detailedLinkAlert.setToolTipText(WebBlender.strings.get("netcastChannelEditorMissingLinkTooltip"));
         JPanel linkPanel = new JPanel();
         linkPanel.setLayout(new BoxLayout(linkPanel, BoxLayout.LINE_AXIS));
         linkPanel.add(editor.detailedLinkAlert);
         linkPanel.add(linkLabel);
         editor.emailBox = new JTextField(MINIMUM_TEXT_FIELD_COLUMNS);
         new TextContextualMenu(editor.emailBox);
         editor.emailBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorEmailTooltip"));
         editor.emailBox.getDocument().addDocumentListener(editor.documentListener);
         editor.pubDateBox = new JTextField(MINIMUM_TEXT_FIELD_COLUMNS);
         new TextContextualMenu(editor.pubDateBox);
         editor.pubDateBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorPubDateTooltip"));
         editor.pubDateBox.getDocument().addDocumentListener(editor.documentListener);

         GridBagConstraints c = new GridBagConstraints();
         c.fill = GridBagConstraints.NONE;
         c.gridx = 0;
         c.gridy = 0;
         c.weightx = 1.0;
         c.weighty = 0;
         c.anchor = GridBagConstraints.WEST;
         // Takes one pixel off the top and bottom insets, which packs the many rows of this panel
         // more tightly than the compact one.
         c.insets = new Insets(normalInsets.top - 1, normalInsets.left, normalInsets.bottom - 1, normalInsets.right);
         add(nameLabel, c);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridy++;
         add(editor.detailedNameBox, c);
         c.fill = GridBagConstraints.NONE;
         c.gridy++;
         add(linkPanel, c);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridy++;
         add(editor.detailedLinkBox, c);
         c.fill = GridBagConstraints.NONE;
         c.gridy++;
         add(authorLabel, c);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridy++;
         add(editor.authorBox, c);
         c.fill = GridBagConstraints.NONE;
         c.gridy++;
         add(emailLabel, c);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridy++;
         add(editor.emailBox, c);
         c.fill = GridBagConstraints.NONE;
         c.gridy++;
         add(copyrightLabel, c);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridy++;
         add(editor.copyrightBox, c);
         c.fill = GridBagConstraints.NONE;
         c.gridy++;
         add(pubDateLabel, c);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridy++;
         add(editor.pubDateBox, c);
         c.fill = GridBagConstraints.NONE;
         c.gridy++;
         add(descriptionLabel, c);
         // The description's scroll pane fills both ways and alone has weighty 1.0, so it takes
         // all spare height.
         c.fill = GridBagConstraints.BOTH;
         c.gridy++;
         c.weighty = 1.0;
         add(scrollPane, c);
         authorLabel.setFont(preferedFont);
         copyrightLabel.setFont(preferedFont);
         descriptionLabel.setFont(preferedFont);
         emailLabel.setFont(preferedFont);
         linkLabel.setFont(preferedFont);
         nameLabel.setFont(preferedFont);
         pubDateLabel.setFont(preferedFont);
      }

      /**
       * @see com.t4l.i18n.Localizable#updateLocale(java.util.Locale)
       */
      public void updateLocale(java.util.Locale l) {
         // Like the compact panel, this sets the shared string table's locale before reading any
         // text.
         WebBlender.strings.setLocale(l);
         // Also refreshes the compact name box's tooltip, which the compact panel's updateLocale
         // sets as well.
         editor.simpleNameBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorNameTooltip"));
         editor.detailedNameBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorNameTooltip"));
         editor.authorBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorAuthorTooltip"));
         editor.copyrightBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorCopyrightTooltip"));
         editor.descriptionBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorDescriptionTooltip"));
         editor.detailedLinkBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorLinkTooltip"));
         editor.emailBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorEmailTooltip"));
         editor.pubDateBox.setToolTipText(WebBlender.strings.get("netcastChannelEditorPubDateTooltip"));
         nameLabel.setText(WebBlender.strings.get("netcastChannelEditorName"));
         authorLabel.setText(WebBlender.strings.get("netcastChannelEditorAuthor"));
         copyrightLabel.setText(WebBlender.strings.get("netcastChannelEditorCopyright"));
         descriptionLabel.setText(WebBlender.strings.get("netcastChannelEditorDescription"));
         linkLabel.setText(WebBlender.strings.get("netcastChannelEditorLink"));
         emailLabel.setText(WebBlender.strings.get("netcastChannelEditorEmail"));
         pubDateLabel.setText(WebBlender.strings.get("netcastChannelEditorPubDate"));
         editor.detailedLinkAlert.setToolTipText(WebBlender.strings.get("netcastChannelEditorMissingLinkTooltip"));
      }

      /**
       * Loads nothing: the boxes are filled by updatePanel, and each edit already goes to the
       * channel through the document listener.
       */
      public void load() throws Exception {
      }

      /**
       * Always reports no unsaved changes, since there are none kept apart from the channel.
       */
      public boolean isDirty() {
         return false;
      }

      /**
       * Refills the boxes from the current selection and returns false.
       */
      public boolean save() throws Exception {
         editor.updatePanel();
         return false;
      }

   }

   /**
    * Creates a new instance of WBNetcastChannelEditor.
    */
   public WBNetcastChannelEditor(SelectionModel model, DocumentManager docManager, DisplaysPanels displayer) {
      super(model, docManager);
      this.selectionModel = model;
      // The compact panel is built first; the detailed panel's constructor uses only the widgets
      // it creates itself.
      simplePanel = new SimplePanel(this);
      detailedPanel = new DetailedPanel(this);
      // displayer is assigned after the panels are built, which works because the details listener
      // reads it only when clicked.
      this.displayer = displayer;
      displayer.registerPanel(detailedPanel, "netcasteditor", WebBlender.strings, "netcastChannelEditor", WebBlender.strings.get("netcastChannelEditor"));
   }

   /**
    * The compact panel is the one handed out; the detailed panel is reached only through the
    * displayer.
    */
   public JPanel getPanel() {
      return simplePanel;
   }

   public void updatePanel() {
      // Runs the superclass refresh first, then fills this class's boxes with the counter raised
      // so the document listener ignores the text changes.
      super.updatePanel();
      adjustingControls++;
      try {
         Object obj = selectionModel.getLeadingSelection();
         VisualNetcastChannel channel = null;
         // The lead selection may be a channel itself or a netcast, whose channel is used;
         // anything else leaves channel null.
         if (obj instanceof VisualNetcastChannel) {
            channel = (VisualNetcastChannel) obj;
         } else if (obj instanceof VisualNetcast) {
            channel = ((VisualNetcast) obj).getChannel();
         }
         boolean enableDelete = false;
         // With no channel the boxes keep their previous text; only the alerts are hidden and
         // delete is disabled.
         if (channel != null) {
            updateText(simpleNameBox, channel.getName());
            updateText(detailedNameBox, channel.getName());
            updateText(authorBox, channel.getAuthor());
            updateText(copyrightBox, channel.getCopyright());
            updateText(descriptionBox, channel.getDescription());
            // Both link boxes show the same link, the same way both name boxes share the name.
            updateText(simpleLinkBox, channel.getNetcastLink());
            updateText(detailedLinkBox, channel.getNetcastLink());
            updateText(emailBox, channel.getEmail());
            updateText(pubDateBox, channel.getPubDate());
            String link = channel.getNetcastLink();
            // The alert shows when the link is null or empty; for example a link of "" makes
            // linkMissing true and both alerts visible.
            boolean linkMissing = (link == null || link.length() == 0);
            simpleLinkAlert.setVisible(linkMissing);
            detailedLinkAlert.setVisible(linkMissing);
            // Delete is enabled only while the channel reports a selected episode.
            enableDelete = (channel.getSelectedEpisode() != null);
         } else {
            simpleLinkAlert.setVisible(false);
            detailedLinkAlert.setVisible(false);
         }
         // Moves focus to the add button before delete is disabled, so keyboard focus is not left
         // on a disabled button.
         if (!enableDelete && deleteEpisode.hasFocus()) addEpisode.requestFocusInWindow();
         deleteEpisode.setEnabled(enableDelete);
      } catch (Exception e) {
         ;
      }
      adjustingControls--;
   }

   /**
    * Sets the text of the component only if it differs from the current text.
    */
   protected void updateText(JTextComponent textComponent, String text) {
      // A null value clears the box through setText(null), which JTextComponent treats as empty
      // text.
      if (text == null) {
         textComponent.setText(null);
         return;
      }
      if (!text.equals(textComponent.getText())) textComponent.setText(text);
   }

}
