package com.t4l.wb.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.Editor;
import com.t4l.i18n.Localizable;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the alternative text of the selected image: the words a published page shows or reads
 * out in place of the picture.
 */
public class WBAltTagEditor extends Editor {
    /**
     * The value key the alternative text is kept under, with the image.
     */
    static final String ALT_KEY = "alt tag";

    static class SimplePanel extends JPanel implements Localizable {
        JLabel label;
        JTextField field;
        /**
         * Above zero while updatePanel copies the image's text into the field, so the field does
         * not write it back.
         */
        int adjusting;
        final WBAltTagEditor owner;

        public SimplePanel(WBAltTagEditor editor) {
            super(new GridBagLayout());
            owner = editor;
            label = new JLabel();
            field = new JTextField();
            label.setFont(preferedFont);

            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = normalInsets;
            add(label, c);
            c.gridy++;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = indentInsets;
            add(field, c);

            // The text is committed when Enter is pressed or the field loses the focus.
            field.addActionListener(e -> commit());
            field.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    commit();
                }
            });
            updateLocale(Locale.getDefault());
        }

        void commit() {
            if (adjusting > 0) return;
            String text = field.getText();
            // Nothing is changed when the text is what the image already has.
            if (text.equals(owner.getAltText())) return;
            owner.setAltText(text);
        }

        public void updateLocale(Locale l) {
            WebBlender.strings.setLocale(l);
            label.setText(WebBlender.strings.get("altTagEditorLabel"));
            field.setToolTipText(WebBlender.strings.get("altTagEditorTooltip"));
        }

        public void updatePanel() {
            adjusting++;
            field.setText(owner.getAltText());
            adjusting--;
        }
    }

    DocumentManager docManager;
    SimplePanel simplePanel;

    public WBAltTagEditor(SelectionModel selectionModel, DocumentManager docManager) {
        super(selectionModel);
        this.docManager = docManager;
        simplePanel = new SimplePanel(this);
    }

    /**
     * Images outside buttons; a button is published as one picture with its own link.
     */
    public boolean acceptsObject(Object obj) {
        if (!(obj instanceof VisualImage)) return false;
        VisualGroup g = ((VisualMember) obj).getParentGroup((VisualMember) obj);
        return g == null || !g.isButton();
    }

    /**
     * Only one image at a time, since each has its own text.
     */
    public boolean shouldShow() {
        return super.shouldShow() && getSelectionModel().getSelectionSize() == 1;
    }

    /**
     * The leading image's text, or "" when it has none.
     */
    String getAltText() {
        Object obj = getSelectionModel().getLeadingSelection();
        Object text = obj instanceof VisualImage ? ((VisualImage) obj).getValue(ALT_KEY) : null;
        return text == null ? "" : text.toString();
    }

    /**
     * Gives the leading image the text ("" removes it) as an undoable change.
     */
    void setAltText(String text) {
        Object obj = getSelectionModel().getLeadingSelection();
        if (!acceptsObject(obj)) return;
        change(docManager.getSelectedDocumentEditor(), null, new VisualImage[] {(VisualImage) obj}, i -> i.getValue(ALT_KEY),
                (i, v) -> i.setValue(ALT_KEY, v), i -> i.setValue(ALT_KEY, text.length() == 0 ? null : text));
    }

    public JPanel getPanel() {
        return simplePanel;
    }

    public void updatePanel() {
        simplePanel.updatePanel();
    }
}
