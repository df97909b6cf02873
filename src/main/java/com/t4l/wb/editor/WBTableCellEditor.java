/*
 * Provides an editor panel that sets horizontal alignment, vertical placement and a size value on
 * selected members that sit inside a VisualTable. SimplePanel builds the Swing controls, and its
 * listeners call setHorizontalAlignment, setVerticalAlignment or setCellSize on the owning editor.
 * Each of those wraps the new value in a SetValueAction and performs it through the document
 * editor's action manager. The editor listens to the frame's action manager and, after any
 * SetValueAction, calls updatePanel to read the first cell's stored values back into the controls.
 * While updatePanel sets those controls, SimplePanel's adjusting counter keeps its listeners
 * silent, so a refresh never issues new actions.
 */
package com.t4l.wb.editor;

import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.editor.VisualTextBoxEditor;
import com.t4l.editor.gui.BasicTextAlignmentEditor;
import com.t4l.i18n.Localizable;
import com.t4l.math.LinearFunction;
import com.t4l.swing.FloatSlider;
import com.t4l.swing.Toolbar;
import com.t4l.swing.ToolbarButton;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualShape;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.SetValueAction;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

public class WBTableCellEditor extends Editor {

    /**
     * The six alignment icons are static, so they are loaded once per class from resources next to
     * BasicTextAlignmentEditor and VisualTextBoxEditor and then shared by every instance.
     */
    static ImageIcon vTopAlignIcon = new ImageIcon(
            BasicTextAlignmentEditor.class.getResource("resources/valign_top.png"));

    static ImageIcon vCenterAlignIcon = new ImageIcon(
            BasicTextAlignmentEditor.class.getResource("resources/valign_center.png"));

    static ImageIcon vBottomAlignIcon = new ImageIcon(
            BasicTextAlignmentEditor.class.getResource("resources/valign_bottom.png"));

    static ImageIcon leftAlignIcon = new ImageIcon(
            VisualTextBoxEditor.class.getResource("resources/leftalign.png"));

    static ImageIcon centerAlignIcon = new ImageIcon(
            VisualTextBoxEditor.class.getResource("resources/centeralign.png"));

    static ImageIcon rightAlignIcon = new ImageIcon(
            VisualTextBoxEditor.class.getResource("resources/rightalign.png"));

    static class SimplePanel extends JPanel implements Localizable {

        JLabel hLabel;

        JLabel vLabel;

        JLabel sizeLabel;

        ToolbarButton leftAlign;

        ToolbarButton centerAlign;

        ToolbarButton rightAlign;

        ToolbarButton vTopAlign;

        ToolbarButton vCenterAlign;

        ToolbarButton vBottomAlign;

        FloatSlider slider;

        Toolbar hToolbar;

        Toolbar vToolbar;

        /**
         * This is a counter rather than a flag: updatePanel raises it and lowers it in a finally
         * block, and both the button listener and the slider listener return at once while it is
         * nonzero.
         */
        int adjusting = 0;

        ActionListener buttonListener;

        /**
         * Holds a fresh Object from a mouse or key press until the matching release, and is null
         * otherwise, so every setCellSize call made during one drag or key hold carries the same
         * key object.
         */
        Object eventKey = null;

        /**
         * evaluate turns the slider's 0..1 fraction into the stored size, and evaluateInverse
         * turns a stored size back into a fraction in updatePanel, so both directions must use
         * this same function.
         */
        LinearFunction sliderFunction = new LinearFunction(0.0, 0.1, 1.0, 1.0);

        WBTableCellEditor editor;

        /**
         * A null locale falls back to the default. The locale is set on the static
         * WebBlender.strings before any label is read, so this call also changes the locale for
         * every other user of that object. The vertical center button reuses the horizontal center
         * tooltip key.
         */
        public void updateLocale(Locale l) {

            if (l == null)
                l = Locale.getDefault();

            editor.updateEditorLocale(l);

            WebBlender.strings.setLocale(l);

            hLabel.setText(WebBlender.strings.get("tableCellAlignment"));

            vLabel.setText(WebBlender.strings.get("tableCellPlacement"));

            sizeLabel.setText(WebBlender.strings.get("tableCellSize"));

            leftAlign.setToolTipText(WebBlender.strings.get("tableCellLeftTip"));

            centerAlign.setToolTipText(WebBlender.strings.get("tableCellCenterTip"));

            rightAlign.setToolTipText(WebBlender.strings.get("tableCellRightTip"));

            vTopAlign.setToolTipText(WebBlender.strings.get("tableCellTopTip"));

            vCenterAlign.setToolTipText(WebBlender.strings.get("tableCellCenterTip"));

            vBottomAlign.setToolTipText(WebBlender.strings.get("tableCellBottomTip"));
        }

        /**
         * The editor field is assigned before anything else because the listeners and the closing
         * updateLocale call both go through it. updateLocale must run last because it sets text on
         * labels and buttons created here.
         */
        public SimplePanel(WBTableCellEditor editor) {

            super(new GridBagLayout());

            this.editor = editor;

            hLabel = new JLabel();
            vLabel = new JLabel();

            sizeLabel = new JLabel();

            leftAlign = new ToolbarButton(leftAlignIcon, "");
            centerAlign = new ToolbarButton(centerAlignIcon, "");
            rightAlign = new ToolbarButton(rightAlignIcon, "");

            vTopAlign = new ToolbarButton(vTopAlignIcon, "");
            vCenterAlign = new ToolbarButton(vCenterAlignIcon, "");
            vBottomAlign = new ToolbarButton(vBottomAlignIcon, "");

            slider = new FloatSlider();

            adjusting = 0;

            //Listens to buttons and sets the table cell's alignment
            //based on that button
            buttonListener = new ActionListener() {

                // The listener picks the setter by the source's identity. Any other source falls
                // through and does nothing.
                public void actionPerformed(ActionEvent event) {
                    if (adjusting != 0)
                        return;
                    if (event.getSource() == vTopAlign)
                        editor.setVerticalAlignment(SwingConstants.TOP);
                    else if (event.getSource() == vCenterAlign)
                        editor.setVerticalAlignment(SwingConstants.CENTER);
                    else if (event.getSource() == vBottomAlign)
                        editor.setVerticalAlignment(SwingConstants.BOTTOM);
                    else if (event.getSource() == centerAlign)
                        editor.setHorizontalAlignment(SwingConstants.CENTER);
                    else if (event.getSource() == rightAlign)
                        editor.setHorizontalAlignment(SwingConstants.RIGHT);
                    else if (event.getSource() == leftAlign)
                        editor.setHorizontalAlignment(SwingConstants.LEFT);
                }
            };

            // A press on the slider starts a gesture key and the release ends it. Between the two,
            // stateChanged treats changes as user edits even when the slider is not reporting
            // getValueIsAdjusting.
            slider.addMouseListener(new MouseAdapter()
                     {
                public void mousePressed(MouseEvent evt) {
                    eventKey = new Object();
                }

                public void mouseReleased(MouseEvent evt) {
                    eventKey = null;
                }
            });

            slider.addKeyListener(new KeyAdapter()
                    {
                public void keyPressed(KeyEvent evt) {
                    eventKey = new Object();
                }

                public void keyReleased(KeyEvent evt) {
                    eventKey = null;
                }
            });

            hLabel.setFont(preferedFont);
            vLabel.setFont(preferedFont);

            hToolbar = new Toolbar();

            hToolbar.add(leftAlign);
            hToolbar.add(centerAlign);
            hToolbar.add(rightAlign);

            vToolbar = new Toolbar();

            vToolbar.add(vTopAlign);
            vToolbar.add(vCenterAlign);
            vToolbar.add(vBottomAlign);

            // One constraints object is reused for every add, so anchor WEST, fill HORIZONTAL and
            // the insets carry over. Row 0 holds sizePanel across the whole width, and rows 1 and
            // 2 pair each label with its toolbar.
            GridBagConstraints constraints = new GridBagConstraints();

            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = WBTableCellEditor.normalInsets;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            JPanel sizePanel = new JPanel(new GridBagLayout());
            add(sizePanel, constraints);

            constraints.gridy++;
            constraints.gridwidth = 1;
            add(hLabel, constraints);

            constraints.gridy++;
            add(vLabel, constraints);

            constraints.gridx++;
            // gridy goes back to 1 because placing the labels left it at 2. The weightx of 1 lets
            // the toolbars take the spare width.
            constraints.gridy = 1;
            constraints.weightx = 1;
            add(hToolbar, constraints);
            constraints.gridy++;
            add(vToolbar, constraints);

            // The same constraints object now lays out sizePanel's own grid. The label keeps only
            // the right part of normalInsets and the slider only the left part, so the gap between
            // them equals the sum of the two.
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(0, 0, 0, WBTableCellEditor.normalInsets.right);

            sizePanel.add(sizeLabel, constraints);

            constraints.gridx++;
            constraints.insets = new Insets(0, WBTableCellEditor.normalInsets.left, 0, 0);

            constraints.weightx = 1;

            sizePanel.add(slider, constraints);

            // Each ButtonGroup keeps at most one button in its row selected. The variable is
            // reused for the second group, and both groups stay referenced by their buttons.
            ButtonGroup group = new ButtonGroup();

            group.add(leftAlign);
            group.add(centerAlign);
            group.add(rightAlign);

            group = new ButtonGroup();

            group.add(vCenterAlign);
            group.add(vTopAlign);
            group.add(vBottomAlign);

            vTopAlign.addActionListener(buttonListener);
            vCenterAlign.addActionListener(buttonListener);
            vBottomAlign.addActionListener(buttonListener);
            centerAlign.addActionListener(buttonListener);
            rightAlign.addActionListener(buttonListener);
            leftAlign.addActionListener(buttonListener);

            sizeLabel.setFont(preferedFont);
            slider.addChangeListener(new ChangeListener()
                    {
                public void stateChanged(ChangeEvent evt) {
                    // Only changes made while the user drags or holds a key are applied.
                    // Programmatic setValue calls return here.
                    if (!slider.getValueIsAdjusting() && eventKey == null)
                        return;
                    // Even a real user drag is dropped while updatePanel is moving the slider.
                    if (adjusting != 0)
                        return;

                    // Normalises the slider position to a fraction, for example minimum 0, maximum
                    // 100 and value 25 give 0.25.
                    float value = (slider.getValue() - slider.getMinimum())
                        / (float) (slider.getMaximum() - slider.getMinimum());

                    value = (float) sliderFunction.evaluate(value);

                    editor.setCellSize(value, eventKey);

                }
            });

            updateLocale(null);

        }

        /**
         * Only cells[0] is read, so when several cells are selected the controls show the first
         * one. With no cells the method returns early and leaves the controls unchanged, and the
         * finally block still restores the counter.
         */
        public void updatePanel() {
            adjusting++;
            try {

                VisualMember cells[] = editor.getCellChildren();
                if (cells == null || cells.length == 0)
                    return;

                Number num = (Number) cells[0].getValue("tableHAlign");
                // A missing value counts as 0.5, which is center. Below 0.3 selects left, above
                // 0.7 selects right, and anything in between selects center, so the stored values
                // 0, 0.5 and 1 each map to exactly one button.
                float temp = (num == null) ? 0.5f : num.floatValue();
                if (temp < 0.3f) {
                    leftAlign.setSelected(true);
                    centerAlign.setSelected(false);
                    rightAlign.setSelected(false);
                } else if (temp > 0.7f) {
                    leftAlign.setSelected(false);
                    centerAlign.setSelected(false);
                    rightAlign.setSelected(true);
                } else {
                    leftAlign.setSelected(false);
                    centerAlign.setSelected(true);
                    rightAlign.setSelected(false);
                }

                num = (Number) cells[0].getValue("tableVAlign");
                // The vertical placement uses the same thresholds and the same 0.5 default: below
                // 0.3 is top, above 0.7 is bottom, and anything else is center.
                temp = (num == null) ? 0.5f : num.floatValue();
                if (temp < 0.3f) {
                    vTopAlign.setSelected(true);
                    vCenterAlign.setSelected(false);
                    vBottomAlign.setSelected(false);
                } else if (temp > 0.7f) {
                    vTopAlign.setSelected(false);
                    vCenterAlign.setSelected(false);
                    vBottomAlign.setSelected(true);
                } else {
                    vTopAlign.setSelected(false);
                    vCenterAlign.setSelected(true);
                    vBottomAlign.setSelected(false);
                }

                num = (Number) cells[0].getValue("tableCellSize");
                // A missing size counts as 1.0.
                temp = (num == null) ? 1.0f : num.floatValue();

                // This reverses the path taken in stateChanged: the size is turned back into a
                // fraction, then scaled to the slider range and offset by its minimum. For
                // example, a fraction of 0.5 with a range of 0..100 gives 50, and the int cast
                // truncates any fractional part.
                temp = (float) sliderFunction.evaluateInverse(temp);
                slider.setValue((int) (temp * (slider.getMaximum() - slider.getMinimum()))
                        + slider.getMinimum());

            } finally {
                adjusting--;
            }
        }
    }

    /**
     * The value is applied to every member that getCellChildren returns, in one SetValueAction
     * tagged with the gesture key. A ChildrenUpdate hook is built from the same array. On
     * LockedException the panel is refreshed so the slider goes back to the stored value.
     */
    public void setCellSize(float value, Object key) {
        Float floatValue = new Float(value);

        try {
            DocumentEditor docEditor = frame.getDocumentEditor();
            Object objs[] = getCellChildren();
            SetValueAction action = new SetValueAction(docEditor, objs, "tableCellSize", floatValue, key);
            action.addActionHook(new ChildrenUpdate(objs));
            docEditor.getActionManager().perform(action);

        } catch (LockedException e) {
            e.printStackTrace();
            updatePanel();
        }
    }

    /**
     * LEFT, CENTER and RIGHT map to 0, 0.5 and 1, which land inside updatePanel's three bands. Any
     * other constant throws before an action is built. The action key is null because each button
     * click is a separate edit.
     */
    public void setHorizontalAlignment(int value) {
        Float floatValue;
        if (value == SwingConstants.LEFT)
            floatValue = new Float(0.0f);
        else if (value == SwingConstants.RIGHT)
            floatValue = new Float(1.0f);
        else if (value == SwingConstants.CENTER)
            floatValue = new Float(0.5f);
        else
            throw new IllegalArgumentException("This must be LEFT, RIGHT, or CENTER");

        try {
            DocumentEditor docEditor = frame.getDocumentEditor();
            Object objs[] = getCellChildren();
            SetValueAction action = new SetValueAction(docEditor, objs, "tableHAlign", floatValue, null);
            action.addActionHook(new ChildrenUpdate(objs));
            docEditor.getActionManager().perform(action);

        } catch (LockedException e) {
            e.printStackTrace();
            updatePanel();
        }
    }

    /**
     * TOP, CENTER and BOTTOM map to 0, 0.5 and 1 in the same way as the horizontal setter.
     */
    public void setVerticalAlignment(int value) {
        Float floatValue;
        if (value == SwingConstants.TOP)
            floatValue = new Float(0.0f);
        else if (value == SwingConstants.BOTTOM)
            floatValue = new Float(1.0f);
        else if (value == SwingConstants.CENTER)
            floatValue = new Float(0.5f);
        else
            throw new IllegalArgumentException("This must be TOP, BOTTOM, or CENTER");

        try {
            DocumentEditor docEditor = frame.getDocumentEditor();
            Object objs[] = getCellChildren();
            SetValueAction action = new SetValueAction(docEditor, objs, "tableVAlign", floatValue, null);
            action.addActionHook(new ChildrenUpdate(objs));
            docEditor.getActionManager().perform(action);

        } catch (LockedException e) {
            e.printStackTrace();
            updatePanel();
        }
    }

    /**
     * Returns the selected members themselves, not their children, for each one that has a
     * VisualTable among its ancestors. Entries that are not VisualMembers and duplicates are
     * skipped. The result is null rather than an empty array when nothing qualifies. Because the
     * walk starts at the parent, a selected table counts only if it is nested inside another
     * table.
     */
    public VisualMember[] getCellChildren() {

        Object selection[] = getSelectionModel().getSelection();

        if (selection == null || selection.length == 0)
            return null;

        Vector list = null;
        TreeNode p;
        for (int i = 0; i < selection.length; i++) {
            if (!(selection[i] instanceof VisualMember))
                continue;

            p = ((VisualMember) selection[i]).getParent();
            while (p != null && !(p instanceof VisualTable))
                p = p.getParent();

            if (p instanceof VisualTable) {
                if (list == null)
                    list = new Vector();

                if (!list.contains(selection[i]))
                    list.add(selection[i]);
            }

        }

        if (list == null)
            return null;
        return (VisualMember[]) list.toArray(new VisualMember[list.size()]);
    }

    /**
     * This field initializer runs before the constructor body, so the panel is built while frame
     * and docManager are still null.
     */
    SimplePanel simplePanel = new SimplePanel(this);

    ApplicationFrame frame;

    DocumentManager docManager;

    /**
     * The listener refreshes the panel after every SetValueAction, including ones for other
     * properties or from other editors, and ignores every other action.
     */
    public WBTableCellEditor(ApplicationFrame f) {
        super(f.getSelectionModelDelegate());
        docManager = f.getDocumentManager();
        frame = f;
        f.getActionManager().addActionListener(new ActionListener()
                {
            public void actionPerformed(ActionEvent evt) {
                Object source = evt.getSource();

                if (source instanceof SetValueAction) {
                    updatePanel();

                }
            }
        });

    }

    /**
     * Every leaf object must be an image, group, shape or animation member and must also pass
     * acceptsObject, otherwise the editor is hidden. An empty selection leaves count at 0 and also
     * hides it.
     */
    public boolean shouldShow() {

        Object selection[] = getSelectionModel().getLeafObjects();

        int count = 0;

        for (int i = 0; i < selection.length; i++) {
            if ((!(selection[i] instanceof VisualImage) &&
                    !(selection[i] instanceof VisualGroup) &&
                    !(selection[i] instanceof VisualShape) &&
                    !(selection[i] instanceof VisualAnimationMember)))
                return false;

            if (!acceptsObject(selection[i]))
                return false;
            count++;
        }
        return count >= 1;
    }

    /**
     * Rejects anything that is not a VisualMember. It also rejects a scroll pane whose first child
     * is a VisualTextBox.
     */
    public boolean acceptsObject(Object obj) {

        if (!(obj instanceof VisualMember))
            return false;

        VisualMember member = (VisualMember) obj;

        if (member instanceof VisualScrollPane) {
            member = (VisualMember) ((VisualScrollPane) member).getChildAt(0);
            if (member instanceof VisualTextBox)
                return false;
        }

        // Accept only members nested somewhere inside a table
        VisualComponent parent = (VisualMember) obj;
        while (parent != null) {
            if (parent instanceof VisualTable)
                return true;
            if (!(parent.getParent() instanceof VisualComponent))
                return false;
            parent = (VisualComponent) parent.getParent();
        }

        return false;
    }

    /**
     * The same SimplePanel instance is returned on every call.
     */
    public JPanel getPanel() {
        return simplePanel;
    }

    public void updatePanel() {
        simplePanel.updatePanel();
    }
}
