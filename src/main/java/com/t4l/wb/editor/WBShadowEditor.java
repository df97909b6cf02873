package com.t4l.wb.editor;

import com.t4l.awt.HasDropShadow;
import com.t4l.editor.Editor;
import com.t4l.i18n.Localizable;
import com.t4l.plaf.mac.PadButtonUI;
import com.t4l.swing.BetterSlider;
import com.t4l.swing.ColorWell;
import com.t4l.swing.SaveablePanel;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTable;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderEditingPanel;
import com.t4l.wb.WebBlenderFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Drop shadow editor. Its compact panel turns the shadow of the selected objects on and off; the
 * Edit button opens the detailed panel, registered with the editing panel as "shadowEditor", for
 * the shadow's colour, opacity and distance.
 */
public class WBShadowEditor extends Editor {

    static class SimplePanel extends JPanel implements Localizable {
        JCheckBox checkbox;
        JButton edit;
        final WBShadowEditor owner;

        public SimplePanel(final WBShadowEditor editor) {
            super(new GridBagLayout());
            owner = editor;
            checkbox = new JCheckBox();
            edit = new JButton();
            checkbox.setFont(preferedFont);
            edit.setFont(preferedFont);
            if (usingMac) {
                edit.setUI(new PadButtonUI());
            }

            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 1;
            c.insets = normalInsets;
            c.anchor = GridBagConstraints.WEST;
            add(checkbox, c);
            c.anchor = GridBagConstraints.EAST;
            add(edit, c);

            checkbox.addActionListener(e -> {
                if (editor.adjustingControls == 0) editor.setShadowActive(checkbox.isSelected());
            });
            // The detailed panel is refreshed before it is shown, so it shows the current
            // selection.
            edit.addActionListener(e -> {
                editor.detailedPanel.updatePanel();
                editor.displayer.showPanel(editor.detailedPanel, "shadowEditor",
                        WebBlender.strings.get("shadowEditorTitle"));
            });
            updateLocale(Locale.getDefault());
        }

        public void updateLocale(Locale l) {
            WebBlender.strings.setLocale(l);
            checkbox.setText(WebBlender.strings.get("shadowEditorLabel"));
            checkbox.setToolTipText(WebBlender.strings.get("shadowEditorTooltip"));
            edit.setText(WebBlender.strings.get("shadowEditorEdit"));
            edit.setToolTipText(WebBlender.strings.get("shadowEditorEditTooltip"));
        }

        public void updatePanel() {
            boolean active = owner.isShadowActive();
            owner.adjustingControls++;
            checkbox.setSelected(active);
            owner.adjustingControls--;
            edit.setEnabled(active);
        }
    }

    /**
     * Colour, opacity (0 to 100) and distance (0 to 20 pixels) of the shadow. Every change is
     * applied as it is made, so there is nothing to save.
     */
    static class DetailedPanel extends SaveablePanel implements Localizable {
        JLabel colorLabel, opacityLabel, distanceLabel;
        ColorWell colorWell;
        JSlider opacitySlider, distanceSlider;
        final WBShadowEditor owner;

        public DetailedPanel(final WBShadowEditor editor) {
            super();
            owner = editor;
            setLayout(new GridBagLayout());
            colorLabel = new JLabel();
            opacityLabel = new JLabel();
            distanceLabel = new JLabel();
            colorWell = new ColorWell(Color.black);
            opacitySlider = new BetterSlider(0, 100);
            distanceSlider = new BetterSlider(0, 20);

            GridBagConstraints c = new GridBagConstraints();
            c.insets = normalInsets;
            c.anchor = GridBagConstraints.WEST;
            c.gridy = 0;
            JLabel[] labels = {colorLabel, opacityLabel, distanceLabel};
            java.awt.Component[] controls = {colorWell, opacitySlider, distanceSlider};
            for (int i = 0; i < labels.length; i++) {
                c.gridx = 0;
                c.weightx = 0;
                c.fill = GridBagConstraints.NONE;
                add(labels[i], c);
                c.gridx = 1;
                c.weightx = 1;
                c.fill = i == 0 ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
                add(controls[i], c);
                c.gridy++;
            }

            colorWell.addActionListener(e -> editor.setShadowColor(colorWell.getColor()));
            opacitySlider.addChangeListener(e -> {
                if (editor.adjustingControls == 0) editor.setShadowOpacity(opacitySlider.getValue() / 100f);
            });
            distanceSlider.addChangeListener(e -> {
                if (editor.adjustingControls == 0) editor.setShadowDistance(distanceSlider.getValue());
            });
            updateLocale(Locale.getDefault());
        }

        public void updateLocale(Locale l) {
            WebBlender.strings.setLocale(l);
            colorLabel.setText(WebBlender.strings.get("shadowEditorColor"));
            opacityLabel.setText(WebBlender.strings.get("shadowEditorOpacity"));
            distanceLabel.setText(WebBlender.strings.get("shadowEditorDistance"));
        }

        public void updatePanel() {
            owner.adjustingControls++;
            colorWell.setColor(owner.getShadowColor());
            opacitySlider.setValue(Math.round(owner.getShadowOpacity() * 100));
            distanceSlider.setValue(Math.round(owner.getShadowDistance()));
            owner.adjustingControls--;
        }
    }

    WebBlenderFrame frame;
    WebBlenderEditingPanel displayer;
    SimplePanel simplePanel;
    DetailedPanel detailedPanel;
    /**
     * Above zero while the panels copy the selection into their controls, so the controls do not
     * write it back.
     */
    int adjustingControls = 0;

    public WBShadowEditor(WebBlenderFrame frame, WebBlenderEditingPanel displayer) {
        super(frame.getSelectionModel());
        this.frame = frame;
        this.displayer = displayer;
        simplePanel = new SimplePanel(this);
        detailedPanel = new DetailedPanel(this);
        displayer.registerPanel(detailedPanel, "shadowEditor", WebBlender.strings, "shadowEditorTitle",
                WebBlender.strings.get("shadowEditorTitle"));
    }

    /**
     * Objects with a drop shadow, outside tables. A member of a button stands for the button, and
     * groups that can be ungrouped are left to the ungroup editor.
     */
    public boolean acceptsObject(Object obj) {
        if (WBUngroupEditor.accepts(obj)) return false;
        if (obj instanceof VisualMember) {
            VisualMember m = (VisualMember) obj;
            if (m.isChildOf(VisualTable.class)) return false;
            VisualGroup g = m.getParentGroup(m);
            if (g != null && g.isButton()) obj = g;
        }
        return obj instanceof HasDropShadow;
    }

    public JPanel getPanel() {
        return simplePanel;
    }

    public void updatePanel() {
        simplePanel.updatePanel();
    }

    /** The members whose shadow changes: the accepted selected ones, a button member standing for its button. */
    VisualMember[] getShadowed() {
        Vector<VisualMember> v = new Vector<VisualMember>();
        for (Object o : getSelectionModel().getSelection()) {
            if (!(o instanceof VisualMember) || !acceptsObject(o)) continue;
            VisualMember m = (VisualMember) o;
            VisualGroup g = m.getParentGroup(m);
            if (g != null && g.isButton()) m = g;
            if (!v.contains(m)) v.add(m);
        }
        return v.toArray(new VisualMember[v.size()]);
    }

    /** The shadow shown is the leading member's. */
    VisualMember getLead() {
        VisualMember[] m = getShadowed();
        return m.length == 0 ? null : m[0];
    }

    boolean isShadowActive() {
        return getLead() != null && getLead().isShadowActive();
    }

    Color getShadowColor() {
        return getLead() == null ? Color.black : getLead().getShadowColor();
    }

    float getShadowOpacity() {
        return getLead() == null ? .5f : getLead().getShadowOpacity();
    }

    float getShadowDistance() {
        return getLead() == null ? 5 : getLead().getShadowDistance();
    }

    void setShadowActive(final boolean active) {
        change(null, m -> m.setShadowActive(active));
    }

    void setShadowColor(final Color color) {
        change(null, m -> m.setShadowColor(color));
    }

    void setShadowOpacity(final float opacity) {
        change(gesture("shadow opacity"), m -> m.setShadowOpacity(opacity));
    }

    void setShadowDistance(final float distance) {
        change(gesture("shadow distance"), m -> m.setShadowDistance(distance));
    }

    /**
     * Changes the shadow of the members as one undoable step; undo gives each its whole old shadow
     * back. The changes of one slider drag (one gesture key) are undone as one, as WBImageModeEditor's.
     */
    void change(Object key, final Consumer<VisualMember> c) {
        change(frame.getDocumentEditor(), key, getShadowed(), m -> new Object[] {m.isShadowActive(), m.getShadowColor(), m.getShadowOpacity(), m.getShadowDistance()}, (m, old) -> {
            m.setShadowActive((Boolean) old[0]);
            m.setShadowColor((Color) old[1]);
            m.setShadowOpacity((Float) old[2]);
            m.setShadowDistance((Float) old[3]);
        }, c);
        updatePanel();
    }
}
