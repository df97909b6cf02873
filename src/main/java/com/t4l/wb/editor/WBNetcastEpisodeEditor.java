/*
 * Edits the name and description of the episode currently selected in a netcast channel.
 * SimplePanel builds a label and text field plus a label and a wrapping text area, and attaches
 * the shared documentListener to both. That listener pushes every edit into setName or
 * setDescription unless adjustingControls is raised. updatePanel finds the channel from the
 * leading selection, which may be a channel or a netcast, and reads that channel's selected
 * episode. It writes the episode's texts into the fields while the counter is raised, so these
 * writes are not treated as user edits.
 */
package com.t4l.wb.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.Editor;
import com.t4l.editor.NetcastEpisodeEditor;
import com.t4l.i18n.Localizable;
import com.t4l.swing.TextContextualMenu;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class WBNetcastEpisodeEditor extends NetcastEpisodeEditor {
    static class SimplePanel extends JPanel implements Localizable {
        final WBNetcastEpisodeEditor editor;

        ChangeListener changeListener;

        public SimplePanel(final WBNetcastEpisodeEditor editor) {
            super(new GridBagLayout());

            this.editor = editor;

            // **
            // create controls
            // **

            changeListener = new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                }
            };

            // text settings
            editor.nameBox = new JTextField();
            new TextContextualMenu(editor.nameBox);
            editor.nameBox.setToolTipText(WebBlender.strings.get("netcastEpisodeEditorNameTooltip"));
            // documentListener is a field initializer, so it already exists when this constructor
            // runs.
            editor.nameBox.getDocument().addDocumentListener(editor.documentListener);

            editor.nameLabel = new JLabel(WebBlender.strings.get("netcastEpisodeEditorName"));
            editor.nameLabel.setFont(preferedFont);

            // description
            editor.descriptionBox = new JTextArea();
            new TextContextualMenu(editor.descriptionBox);
            editor.descriptionBox.setRows(5);
            editor.descriptionBox.setToolTipText(WebBlender.strings.get("netcastEpisodeEditorDescriptionTooltip"));
            editor.descriptionBox.getDocument().addDocumentListener(editor.documentListener);

            editor.descriptionLabel = new JLabel(WebBlender.strings.get("netcastEpisodeEditorDescription"));
            editor.descriptionLabel.setFont(preferedFont);

            editor.descriptionBox.setLineWrap(true);
            editor.descriptionBox.setWrapStyleWord(true);
            // The text area borrows the text field's font so both boxes match.
            editor.descriptionBox.setFont(editor.nameBox.getFont());

            // Line wrapping plus a permanent vertical bar and no horizontal bar means long
            // descriptions only scroll vertically.
            JScrollPane scrollPane = new JScrollPane(editor.descriptionBox, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            // **
            // add controls to sub panels
            // **

            GridBagConstraints gbcMain = new GridBagConstraints();

            // The four rows are name label, name field, description label and description area,
            // all in column 0.
            gbcMain.fill = GridBagConstraints.NONE;
            gbcMain.gridx = 0;
            gbcMain.gridy = 0;
            gbcMain.weightx = 1.0;
            gbcMain.weighty = 0.0;

            gbcMain.anchor = GridBagConstraints.WEST;
            gbcMain.insets = Editor.normalInsets;

            add(editor.nameLabel, gbcMain);

            // text
            gbcMain.fill = GridBagConstraints.HORIZONTAL;
            // With horizontal fill the field stretches to the column width, which the labels'
            // weightx of 1 makes as wide as the panel.
            gbcMain.weightx = 0.0;
            gbcMain.gridy++;
            add(editor.nameBox, gbcMain);

            // description label
            gbcMain.fill = GridBagConstraints.NONE;
            gbcMain.gridy++;
            gbcMain.weightx = 1.0;
            add(editor.descriptionLabel, gbcMain);

            // description text area
            gbcMain.weightx = 0.0;
            gbcMain.fill = GridBagConstraints.BOTH;
            gbcMain.gridy++;
            // Only the scroll pane has vertical weight, so all extra height goes to the
            // description area.
            gbcMain.weighty = 1.0;
            add(scrollPane, gbcMain);
        }

        /**
         * Sets the shared string table's locale, then re-reads the tooltips and label texts from
         * it.
         */
        public void updateLocale(Locale locale) {
            WebBlender.strings.setLocale(locale);
            editor.nameBox.setToolTipText(WebBlender.strings.get("netcastEpisodeEditorNameTooltip"));
            editor.descriptionBox.setToolTipText(WebBlender.strings.get("netcastEpisodeEditorDescriptionTooltip"));

            editor.nameLabel.setText(WebBlender.strings.get("netcastEpisodeEditorName"));
            editor.descriptionLabel.setText(WebBlender.strings.get("netcastEpisodeEditorDescription"));
        }

        public void updatePanel() {
            editor.adjustingControls++;

            editor.adjustingControls--;
        }
    }

    SelectionModel selectionModel;
    SimplePanel simplePanel;

    Object eventKey;

    int adjustingControls = 0;

    JTextField nameBox;
    JTextArea descriptionBox;

    JLabel nameLabel;
    JLabel descriptionLabel;

    DocumentListener documentListener = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        // Inserts and removals are routed here too, so each keystroke passes the component's whole
        // current text to the setter. The document's identity decides which field changed.
        public void changedUpdate(DocumentEvent e) {
            if (adjustingControls > 0) return;

            Object src = e.getDocument();
            if (src == nameBox.getDocument()) {
                setName(nameBox.getText());
            }
            else if (src == descriptionBox.getDocument()) {
                setDescription(descriptionBox.getText());
            }
        }
    };

    MouseListener eventKeyMouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            eventKey = null;
        }
    };

    KeyListener eventKeyKeyListener = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            eventKey = null;
        }
    };

    public WBNetcastEpisodeEditor(SelectionModel model, DocumentManager docManager) {
        super(model, docManager);
        this.selectionModel = model;

        simplePanel = new SimplePanel(this);
    }

    public JPanel getPanel() {
        return simplePanel;
    }

    /**
     * The superclass refresh runs before the counter is raised. If no channel or no selected
     * episode is found, both fields keep their previous text.
     */
    public void updatePanel() {
        super.updatePanel();
        adjustingControls++;

        Object obj = selectionModel.getLeadingSelection();

        VisualNetcastChannel channel = null;
        if (obj instanceof VisualNetcastChannel) {
            channel = (VisualNetcastChannel) obj;
        }
        else if (obj instanceof VisualNetcast) {
            channel = ((VisualNetcast) obj).getChannel();
        }

        if (channel != null) {
            VisualNetcastEpisode episode = channel.getSelectedEpisode();
            if (episode != null) {
                updateText(nameBox, episode.getName());
                updateText(descriptionBox, episode.getDescription());
            }
        }
        adjustingControls--;
    }

    /**
     * A null text clears the component. Otherwise the text is replaced only when it differs, so an
     * unchanged value does not rewrite the document or move the caret.
     */
    protected void updateText(JTextComponent textComponent, String text) {
        if (text == null) {
            textComponent.setText(null);
            return;
        }

        if (!text.equals(textComponent.getText())) {
            textComponent.setText(text);
        }
    }
}
