/*
 * Builds the Swing controls for editing a netcast. There is a compact row with a label and an Edit
 * button, and a detailed panel holding background fill, font, text colour and a subscription-links
 * checkbox. The constructor builds the compact panel, then the detailed panel, which creates the
 * three sub-editors and stores them on this editor. It then registers the detailed panel with the
 * displayer under the "netcastEditor" key, and pressing Edit refreshes that panel and shows it.
 * The shared adjustingControls counter is raised while controls are filled from the selection, so
 * listeners ignore those programmatic changes. eventKey is renewed on load and cleared by clicks
 * or key presses on the Edit button.
 */
package com.t4l.wb.editor;

import com.t4l.awt.HasFont;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.editor.NetcastEditor;
import com.t4l.editor.gui.BasicBackgroundFillableEditor;
import com.t4l.editor.gui.BasicColorFillableEditor;
import com.t4l.editor.gui.BasicFontEditor;
import com.t4l.i18n.Localizable;
import com.t4l.plaf.mac.PadButtonUI;
import com.t4l.swing.ColorWell;
import com.t4l.swing.DisplaysPanels;
import com.t4l.swing.SaveablePanel;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.wb.WebBlender;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WBNetcastEditor extends NetcastEditor {

    /**
     * Compact row returned by getPanel; its only job is to lead the user to the detailed panel.
     */
    static class SimplePanel extends JPanel implements Localizable {
        final WBNetcastEditor editor;

        JLabel label;
        JButton edit;

        public SimplePanel(final WBNetcastEditor editor) {
            super(new GridBagLayout());

            this.editor = editor;

            label = new JLabel();
            edit = new JButton();

            label.setFont(preferedFont);

            // **
            // add controls to sub panels
            // **

            GridBagConstraints gbcMain = new GridBagConstraints();

            // left-aligned label
            gbcMain.gridx = 0;
            gbcMain.gridy = 0;
            // Label and button share cell (0,0); weightx 1 widens that cell to the panel width, so
            // the WEST and EAST anchors put the label at the left edge and the button at the
            // right.
            gbcMain.weightx = 1;
            gbcMain.insets = normalInsets;

            gbcMain.anchor = GridBagConstraints.WEST;
            add(label, gbcMain);

            // right-aligned edit button
            gbcMain.anchor = GridBagConstraints.EAST;
            add(edit, gbcMain);

            if (usingMac) {
                edit.setUI(new PadButtonUI());
            }

            edit.setFocusable(true);
            // The button must be focusable for key presses to reach it; both listeners clear the
            // outer editor's eventKey.
            edit.addKeyListener(editor.eventKeyKeyListener);
            edit.addMouseListener(editor.eventKeyMouseListener);
            edit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The detailed panel is refreshed from the current selection before being
                    // shown, so it never opens with values from an earlier selection.
                    editor.detailedPanel.updatePanel();
                    editor.displayer.showPanel(
                        editor.detailedPanel,
                        "netcastEditor",
                        WebBlender.strings.get("netcastEditor")
                    );
                }
            });

            // **
            // finally, update user strings
            // **

            updateLocale(Locale.getDefault());
        }

        /**
         * The shared string table's locale is set before any lookup, so the texts below come from
         * that locale.
         */
        public void updateLocale(Locale locale) {
            WebBlender.strings.setLocale(locale);

            label.setText(WebBlender.strings.get("netcastEditorSettings"));
            edit.setText(WebBlender.strings.get("netcastEditorSettingsEdit"));
            edit.setToolTipText(WebBlender.strings.get("netcastEditorSettingsEditTooltip"));

            // update subpanels
            updatePanel();
        }

        public void updatePanel() {
            editor.adjustingControls++;

            editor.adjustingControls--;
        }
    }

    /**
     * Panel shown through the displayer; isDirty and save both return false, and the checkbox
     * applies its change to the netcast directly in its item listener.
     */
    static class DetailedPanel extends SaveablePanel implements Localizable {
        final WBNetcastEditor editor;

        boolean liveInteraction;

        JCheckBox checkbox;
        ItemListener itemListener;

        public DetailedPanel(final WBNetcastEditor editor, boolean liveInteraction) {
            this.editor = editor;

            checkbox = new JCheckBox(WebBlender.strings.get("netcastEditorLinks"));
            itemListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // updatePanel calls setSelected while the counter is raised; without this
                    // check, filling the panel would toggle the netcast's links.
                    if (editor.adjustingControls > 0) return;

                    Object src = e.getItem();
                    // For a JCheckBox the event's item is the checkbox itself, so an identity
                    // comparison picks out this control.
                    if (src == DetailedPanel.this.checkbox) {
                        Object obj = editor.selectionModel.getLeadingSelection();
                        if (obj instanceof VisualNetcast) {
                            VisualNetcast netcast = (VisualNetcast) obj;
                            // The stored flag is flipped rather than copied from the checkbox,
                            // e.g. true becomes false. Only the leading selection changes, and
                            // only when it is a VisualNetcast.
                            if (netcast.isSubscriptionLinksVisible()) {
                                netcast.setSubscriptionLinksVisible(false);
                            }
                            else {
                                netcast.setSubscriptionLinksVisible(true);
                            }
                        }
                    }
                }
            };

            this.liveInteraction = liveInteraction;

            // The sub-editors exist only once this constructor runs, and they read editor.frame,
            // which the outer constructor assigns before building this panel.
            editor.fontEditor = new NetcastFontEditor(editor, editor.frame);
            editor.basicBackgroundFillableEditor = new NetcastBasicBackgroundFillableEditor(editor, editor.frame);
            editor.basicColorFillableEditor = new NetcastBasicColorFillableEditor(editor, editor.frame);

            // **
            // add controls to sub panels
            // **

            setLayout(new GridBagLayout());

            checkbox.setFont(preferedFont);

            GridBagConstraints gbcMain = new GridBagConstraints();

            // One column with horizontal fill; gridy advances per control, giving rows 0
            // background, 1 font, 2 colour and 3 checkbox.
            gbcMain.fill = GridBagConstraints.HORIZONTAL;
            gbcMain.gridx = 0;
            gbcMain.gridy = 0;
            gbcMain.weightx = 1;
            gbcMain.weighty = 0;

            gbcMain.anchor = GridBagConstraints.WEST;
            gbcMain.insets = Editor.normalInsets;

            // background fill
            add(editor.basicBackgroundFillableEditor.getPanel(), gbcMain);

            // font editor
            gbcMain.gridy++;
            add(editor.fontEditor.getPanel(), gbcMain);

            // color fill
            gbcMain.gridy++;
            add(editor.basicColorFillableEditor.getPanel(), gbcMain);

            // subscription links
            gbcMain.gridy++;
            add(checkbox, gbcMain);

            checkbox.setToolTipText(WebBlender.strings.get("netcastEditorLinksTooltip"));

            // **
            // add listeners to newly added controls
            // **

            checkbox.addItemListener(itemListener);
        }

        /**
         * The checkbox is copied only when the leading selection is a VisualNetcast; otherwise it
         * keeps its previous state. All writes, including the three sub-editor refreshes, happen
         * inside the counter.
         */
        public void updatePanel() {
            editor.adjustingControls++;

            Object obj = editor.selectionModel.getLeadingSelection();
            if (obj instanceof VisualNetcast) {
                checkbox.setSelected(((VisualNetcast) obj).isSubscriptionLinksVisible());
            }

            editor.fontEditor.updatePanel();
            editor.basicColorFillableEditor.updatePanel();
            editor.basicBackgroundFillableEditor.updatePanel();

            editor.adjustingControls--;
        }

        public void load() throws Exception {
            // Each load stores a new key built from the current time, and the Edit button's
            // listeners set it back to null.
            editor.eventKey = new Long(System.currentTimeMillis());
            updatePanel();
        }

        public boolean isDirty() {
            return false;
        }

        public boolean save() throws Exception {
            return false;
        }

        /**
         * The locale is forwarded to all three sub-editors, so one call relabels the whole
         * detailed panel.
         */
        public void updateLocale(Locale locale) {
            WebBlender.strings.setLocale(locale);

            checkbox.setText(WebBlender.strings.get("netcastEditorLinks"));
            checkbox.setToolTipText(WebBlender.strings.get("netcastEditorLinksTooltip"));

            editor.fontEditor.updateLocale(locale);
            editor.basicColorFillableEditor.updateLocale(locale);
            editor.basicBackgroundFillableEditor.updateLocale(locale);
        }
    }

    /**
     * Font editor with its style controls hidden, used inside the detailed panel.
     */
    static class NetcastFontEditor extends BasicFontEditor {
        final WBNetcastEditor editor;

        public NetcastFontEditor(WBNetcastEditor editor, ApplicationFrame f) {
            super(f);
            this.editor = editor;
            setShowStyle(false);
        }

        /**
         * The leading netcast's font wins; otherwise the first selected HasFont in selection order
         * is used, and null means none was found.
         */
        public Font getSelectedFont() {
            Object obj = getSelectionModel().getLeadingSelection();
            if (obj instanceof VisualNetcast) return ((VisualNetcast) obj).getFont();

            Object[] array = getSelectionModel().getSelection();
            for (int i = 0; i < array.length; i++) {
                if (array[i] instanceof HasFont) {
                    return ((HasFont) array[i]).getFont();
                }
            }
            return null;
        }

        /**
         * Walks up the parent chain until it reaches a netcast, channel or episode (true) or null
         * (false). Each non-matching object on the way must be a VectorSelectableNode, or the cast
         * throws ClassCastException.
         */
        public boolean acceptsObject(Object obj) {
            while (obj != null) {
                if (obj instanceof VisualNetcast) return true;
                if (obj instanceof VisualNetcastChannel) return true;
                if (obj instanceof VisualNetcastEpisode) return true;

                obj = ((VectorSelectableNode) obj).getParent();
            }
            return false;
        }

        /**
         * An empty selection returns false, so the editor shows only when at least one object is
         * selected and every selected object is accepted.
         */
        public boolean shouldShow() {
            Object[] selection = getSelectionModel().getSelection();

            for (int i = 0; i < selection.length; i++) {
                if (!acceptsObject(selection[i])) {
                    return false;
                }
            }
            return (selection.length >= 1);
        }

        protected boolean postEvent(HasFont[] array) {
            return true;
        }
    }

    /**
     * Background fill editor with file fills hidden and the fill optional; it accepts any object.
     */
    static class NetcastBasicBackgroundFillableEditor extends BasicBackgroundFillableEditor
        implements Localizable {
        final WBNetcastEditor editor;

        ApplicationFrame f;

        public NetcastBasicBackgroundFillableEditor(WBNetcastEditor editor, ApplicationFrame f) {
            super(f);
            this.editor = editor;
            this.f = f;
        }

        /**
         * The string table's locale is set before the superclass relabels, and the panel is
         * refreshed afterwards.
         */
        public void updateEditorLocale(Locale locale) {
            WebBlender.strings.setLocale(locale);
            super.updateEditorLocale(locale);

            updatePanel();
        }

        public boolean showFileFills() {
            return false;
        }

        public boolean isBackgroundFillOptional() {
            return true;
        }

        public boolean isMenuItemVisible() {
            return true;
        }

        public boolean acceptsObject(Object o) {
            return true;
        }
    }

    static class NetcastBasicColorFillableEditor extends BasicColorFillableEditor
        implements Localizable {
        final WBNetcastEditor editor;

        ApplicationFrame f;

        public NetcastBasicColorFillableEditor(WBNetcastEditor editor, ApplicationFrame f) {
            super(f);

            this.editor = editor;

            this.f = f;
        }

        public void updateEditorLocale(Locale locale) {
            WebBlender.strings.setLocale(locale);
            super.updateEditorLocale(locale);

            updatePanel();
        }

        /**
         * Every selected object is offered as a fillable, not only netcasts.
         */
        public Object[] getFillables() {
            return editor.selectionModel.getSelection();
        }

        public boolean showFileFills() {
            return false;
        }

        public String getFillLabelText() {
            return WebBlender.strings.get("textColorLabel");
        }

        /**
         * Returns early while the wells do not exist yet. When they exist, at least two are
         * required, because both get the same tooltip before the superclass refresh.
         */
        public void updatePanel() {
            ColorWell[] wells = getColorWells();
            if (wells == null) return;

            wells[0].setToolTipText(WebBlender.strings.get("fillEditorColorWellToolTip"));
            wells[1].setToolTipText(WebBlender.strings.get("fillEditorColorWellToolTip"));

            super.updatePanel();
        }
    }

    SelectionModel selectionModel;

    SimplePanel simplePanel;
    DetailedPanel detailedPanel;
    DisplaysPanels displayer;

    NetcastFontEditor fontEditor;
    NetcastBasicBackgroundFillableEditor basicBackgroundFillableEditor;
    NetcastBasicColorFillableEditor basicColorFillableEditor;

    ApplicationFrame frame;

    /**
     * A counter rather than a boolean, so nested raise/lower pairs keep it positive until the
     * outermost pair lowers it.
     */
    int adjustingControls = 0;

    Object eventKey;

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

    /**
     * The field initializers have created the two eventKey listeners before this body runs, so
     * SimplePanel can attach them. frame and displayer are assigned before the panels are built
     * because DetailedPanel reads frame during construction.
     */
    public WBNetcastEditor(ApplicationFrame frame, DisplaysPanels displayer) {
        super(frame.getSelectionModel(), frame.getDocumentManager());
        this.frame = frame;
        this.selectionModel = frame.getSelectionModel();
        this.displayer = displayer;

        simplePanel = new SimplePanel(this);
        detailedPanel = new DetailedPanel(this, false);

        // The key "netcastEditor" must match the one SimplePanel passes to showPanel.
        displayer.registerPanel(
            detailedPanel,
            "netcastEditor",
            WebBlender.strings,
            "netcastEditor",
            WebBlender.strings.get("netcastEditor")
        );
    }

    /**
     * Only the compact row is handed out; the detailed panel is reached through the displayer.
     */
    public JPanel getPanel() {
        return simplePanel;
    }

    /**
     * Only the compact row is refreshed here; the detailed panel refreshes when Edit is pressed or
     * when it loads.
     */
    public void updatePanel() {
        simplePanel.updatePanel();
    }
}
