/*
 * Edits the loop, show-controls and autoplay settings of the selected animation member through
 * three checkboxes and three matching menu items that share one ItemListener. A change from any of
 * these six controls is merged with the animation's current settings and written with
 * setAnimationSettings on the selected document editor. updatePanel copies the settings back into
 * all six controls, and the adjustingControls counter keeps those programmatic updates from being
 * handled as user edits. For a broken animation, a warning panel whose two messages name the file
 * type is shown above the checkboxes.
 */
package com.t4l.wb.editor;

import com.t4l.Tech4Learning;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.AnimationMemberEditor;
import com.t4l.i18n.LocalizedCheckBoxMenuItem;
import com.t4l.i18n.LocalizedPanel;
import com.t4l.io.MiscIO;
import com.t4l.swing.SimpleTextBoxComponent;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.animation.VisualBrokenAnimationMember;
import com.t4l.wb.WebBlender;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WBAnimationMemberEditor extends AnimationMemberEditor {
    /**
     * These menu counterparts of the checkboxes are set by updatePanel and report to the same
     * listener.
     */
    JCheckBoxMenuItem loopMenuItem = new LocalizedCheckBoxMenuItem
            (WebBlender.strings, "animationEditorLoop"),
            controlsMenuItem = new LocalizedCheckBoxMenuItem
            (WebBlender.strings, "animationEditorShowControls"),
            autoplayMenuItem = new LocalizedCheckBoxMenuItem
            (WebBlender.strings, "animationEditorAutoplay");

    /**
     * Above zero while updatePanel sets control states, so item events fired by those calls are
     * ignored.
     */
    int adjustingControls = 0;
    ItemListener listener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (adjustingControls > 0) return;
                    VisualAnimationMember anim = getAnimation();
                    if (anim == null) return;

                    // Starts from the animation's current values and overrides only the one the
                    // event source controls; the Source flags record which setting changed.
                    boolean loop = anim.isLooping(), cont = anim.isShowingControls(),
                            auto = anim.isAutoplay(), loopSource = false, controlSource = false, autoplaySource = false;
                    if (e.getSource() == loopCheckbox) {
                        loop = loopCheckbox.isSelected();
                        loopSource = true;
                    } else if (e.getSource() == controlsCheckbox) {
                        cont = controlsCheckbox.isSelected();
                        controlSource = true;
                    } else if (e.getSource() == autoplayCheckbox) {
                        auto = autoplayCheckbox.isSelected();
                        autoplaySource = true;
                    } else if (e.getSource() == loopMenuItem) {
                        loop = loopMenuItem.getState();
                        loopSource = true;
                    } else if (e.getSource() == controlsMenuItem) {
                        cont = controlsMenuItem.getState();
                        controlSource = true;
                    } else if (e.getSource() == autoplayMenuItem) {
                        auto = autoplayMenuItem.getState();
                        autoplaySource = true;
                    }
                    // Returns when nothing differs, which also covers events that only echo the
                    // current state.
                    if (loop == anim.isLooping() &&
                        cont == anim.isShowingControls() &&
                        auto == anim.isAutoplay()) return;
                    // Hiding controls while autoplay is off forces autoplay on; any other change
                    // that leaves both off turns controls on, so unchecking autoplay while
                    // controls are hidden sets cont to true.
                    if (!cont && !auto) { // Automatically change state
                        if (controlSource) auto = true; // Hiding controls turns autoplay on
                        else cont = true;
                    }
                    // All three values are passed together, so the untouched settings are written
                    // back unchanged.
                    setAnimationSettings(getDocumentManager().getSelectedDocumentEditor(),
                                         loop, cont, auto);
                }
            };
    JPanel panel;
    JCheckBox loopCheckbox, controlsCheckbox, autoplayCheckbox;
    JLabel label = new JLabel(WebBlender.strings.get("animationEditor"));

    public WBAnimationMemberEditor(SelectionModel selectionModel, DocumentManager docManager) {
        super(selectionModel, docManager);
        loopMenuItem.addItemListener(listener);
        controlsMenuItem.addItemListener(listener);
        autoplayMenuItem.addItemListener(listener);

        loopCheckbox = new JCheckBox(WebBlender.strings.get("animationEditorLoop"));
        controlsCheckbox = new JCheckBox(WebBlender.strings.get("animationEditorShowControls"));
        autoplayCheckbox = new JCheckBox(WebBlender.strings.get("animationEditorAutoplay"));
        loopCheckbox.setFont(preferedFont);
        controlsCheckbox.setFont(preferedFont);
        autoplayCheckbox.setFont(preferedFont);
        label.setFont(preferedFont);
        loopCheckbox.setToolTipText(WebBlender.strings.get("animationEditorLoopTip"));
        controlsCheckbox.setToolTipText(WebBlender.strings.get("animationEditorShowControlsTip"));
        autoplayCheckbox.setToolTipText(WebBlender.strings.get("animationEditorAutoplayTip"));

        // Also assigns msgBroken1 and msgBroken2, which updatePanel fills in later.
        brokenPanel = getBrokenPanel();
        panel = new LocalizedPanel(new GridBagLayout()) {
            // Sets the locale on the shared WebBlender.strings, relabels all six controls and the
            // heading, then calls updatePanel so the broken-file messages are rebuilt with the
            // file type.
            public void updateLocale(Locale l) {
                WebBlender.strings.setLocale(l);

                loopCheckbox.setText(WebBlender.strings.get("animationEditorLoop"));
                controlsCheckbox.setText(WebBlender.strings.get("animationEditorShowControls"));
                autoplayCheckbox.setText(WebBlender.strings.get("animationEditorAutoplay"));
                loopCheckbox.setToolTipText(WebBlender.strings.get("animationEditorLoopTip"));
                controlsCheckbox.setToolTipText(WebBlender.strings.get("animationEditorShowControlsTip"));
                autoplayCheckbox.setToolTipText(WebBlender.strings.get("animationEditorAutoplayTip"));
                loopMenuItem.setText(WebBlender.strings.get("animationEditorLoop"));
                controlsMenuItem.setText(WebBlender.strings.get("animationEditorShowControls"));
                autoplayMenuItem.setText(WebBlender.strings.get("animationEditorAutoplay"));
                label.setText(WebBlender.strings.get("animationEditor"));
                updatePanel();
            }
        };

        // One column: heading, then the broken-file panel, which gets twice the vertical weight
        // and stretches horizontally, then the three checkboxes.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = normalInsets;
        c.gridx = 0; c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        panel.add(label, c);
        c.gridy ++;
        c.weighty = 2.0; c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(brokenPanel, c);
        c.gridy ++;
        c.weighty = 1.0; c.fill = GridBagConstraints.NONE;
        panel.add(loopCheckbox, c);
        c.gridy ++;
        panel.add(controlsCheckbox, c);
        c.gridy ++;
        panel.add(autoplayCheckbox, c);

        loopCheckbox.addItemListener(listener);
        controlsCheckbox.addItemListener(listener);
        autoplayCheckbox.addItemListener(listener);
    }

    JPanel brokenPanel;
    SimpleTextBoxComponent msgBroken1, msgBroken2;
    private JPanel getBrokenPanel() {
        ImageIcon icon = Tech4Learning.getIcon("wb/resources/iconWarning.png");
        // The messages start with a placeholder argument; updatePanel replaces their text with the
        // file type whenever the animation is broken.
        msgBroken1 = new SimpleTextBoxComponent(WebBlender.strings.get("animationEditorBroken1","XXX"), 200f);
        msgBroken1.setOpaque(false);
        msgBroken1.setFont(new Font("SansSerif", Font.PLAIN, 12));
        msgBroken1.setAlignment(SwingConstants.CENTER);
        msgBroken2 = new SimpleTextBoxComponent(WebBlender.strings.get("animationEditorBroken2","XXX"), 200f);
        msgBroken2.setOpaque(false);
        msgBroken2.setFont(new Font("SansSerif", Font.PLAIN, 12));
        msgBroken2.setAlignment(SwingConstants.CENTER);
        // Stacks the warning icon above the two centred messages, which stretch across the width.
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = normalInsets;
        c.gridx = 0; c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        p.add(new JLabel(icon), c);
        c.gridy++;
        c.fill = GridBagConstraints.HORIZONTAL; c.weighty = 1;
        p.add(msgBroken1, c);
        c.gridy++;
        p.add(msgBroken2, c);
        p.validate();
        return p;
    }

    public JPanel getPanel() {
        return panel;
    }
    public void updatePanel() {
        // With no animation the controls keep their previous state. Otherwise all six are set
        // inside the adjustingControls guard, so the listener does not write these values back.
        VisualAnimationMember anim = getAnimation();
        if (anim == null) return;
        adjustingControls ++;
        loopCheckbox.setSelected(anim.isLooping());
        loopMenuItem.setState(anim.isLooping());
        controlsCheckbox.setSelected(anim.isShowingControls());
        controlsMenuItem.setState(anim.isShowingControls());
        autoplayCheckbox.setSelected(anim.isAutoplay());
        autoplayMenuItem.setState(anim.isAutoplay());
        if (anim instanceof VisualBrokenAnimationMember) {
            VisualBrokenAnimationMember b = (VisualBrokenAnimationMember)anim;
            // The broken file's type is upper-cased and put into both messages; an animation that
            // is not broken hides the warning panel.
            String type = MiscIO.getFileType(b.getFile(), false).toUpperCase();
            brokenPanel.setVisible(true);
            msgBroken1.setText(WebBlender.strings.get("animationEditorBroken1",type));
            msgBroken2.setText(WebBlender.strings.get("animationEditorBroken2",type));
        } else
            brokenPanel.setVisible(false);
        adjustingControls --;
    }
}
