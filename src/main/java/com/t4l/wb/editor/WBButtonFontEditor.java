/*
 * Edits the font, text color and vertical alignment of the button groups in the current selection.
 * getPanel hands out a small row with a label and an Edit button. Pressing Edit asks the displayer
 * to show a larger panel, registered under the key "buttonFont", that stacks the three
 * sub-editors. The font sub-editor works on the direct font-bearing children of each selected
 * button group, while the color sub-editor works on the highest text box found inside each group.
 * A ChangeObjectsAction reported by the document manager refreshes the font sub-editor so it
 * matches the changed objects.
 */
package com.t4l.wb.editor;

import com.t4l.awt.Fillable;
import com.t4l.awt.HasFont;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.doc.swing.EditingPanel;
import com.t4l.editor.Editor;
import com.t4l.editor.gui.BasicFontEditor;
import com.t4l.editor.gui.BasicTextVerticalAlignmentEditor;
import com.t4l.plaf.mac.PadButtonUI;
import com.t4l.swing.DisplaysPanels;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.ChangeObjectsAction;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WBButtonFontEditor extends Editor {
    /**
     * Compact row for the inspector: the label sits at the west and the Edit button at the east,
     * in one grid row where both cells get the same horizontal weight.
     */
    static class SimplePanel extends JPanel {
        JButton editButton;
        JLabel label;
        final WBButtonFontEditor owner;

        public SimplePanel(final WBButtonFontEditor editor) {
            super(new GridBagLayout());
            this.owner = editor;
            editButton = new JButton("Edit");
            label = new JLabel("Font");

            // now add the elements
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.anchor = GridBagConstraints.WEST;
            c.weightx = 1;
            c.weighty = 0;
            c.insets = normalInsets;
            add(label, c);
            c.gridx++;
            c.anchor = GridBagConstraints.EAST;
            add(editButton, c);

            // finally set the fonts
            editButton.setFocusable(true);
            label.setFont(preferedFont);
            editButton.setFont(preferedFont);
            if (usingMac) {
                editButton.setUI(new PadButtonUI());
                editButton.setBorder(null);
            }

            // finally set the listeners
            editButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The key and display name must match the ones passed to registerPanel in the
                    // constructor, so that this call shows the full editor panel.
                    editor.displayer.showPanel(editor.panel, "buttonFont", WebBlender.strings
                            .get("BUTTON_FONT_DISPLAY_NAME"));
                }
            });
        }
    }

    /**
     * Full editing panel that holds the three sub-editors; it is registered with the displayer and
     * shown through the Edit button, and getPanel never returns it.
     */
    JPanel panel = new JPanel(new GridBagLayout());
    SimplePanel simplePanel = new SimplePanel(this);
    BasicFontEditor fontEditor;
    BasicTextVerticalAlignmentEditor vAlignEditor;
    WBTextColorEditor fillEditor;
    DisplaysPanels displayer;
    ApplicationFrame frame;

    public WBButtonFontEditor(WebBlenderFrame f, EditingPanel ep) {
        super(f.getSelectionModel());
        displayer = ep;
        frame = f;
        // Font editor limited to button groups: it skips selected objects that are not buttons and
        // edits the font-bearing children of the buttons instead.
        fontEditor = new BasicFontEditor(f) {
            public Font getSelectedFont() {
                HasFont[] f = getHasFonts();
                if (f.length == 0) {
                    return null;
                }
                // With one selected button group, the first entry is its highest-index font child,
                // because getHasFonts walks the children backwards.
                return f[0].getFont();
            }

            public HasFont[] getSelectedFonts() {
                return getHasFonts();
            }

            public HasFont[] getHasFonts() {
                DocumentEditor docEditor = getDocumentEditor();
                // With no document editor the result is an empty array, so getSelectedFont returns
                // null.
                if (docEditor == null) {
                    return new HasFont[0];
                }
                Object[] obj = docEditor.getSelectionModel().getSelection();
                Vector v = new Vector();
                for (int a = 0; a < obj.length; a++) {
                    if (obj[a] instanceof VisualGroup) {
                        VisualGroup g = (VisualGroup) obj[a];
                        if (g.isButton()) {
                            // Only direct children are checked, from last to first; the contains
                            // test stops a child from being added twice if it turns up again.
                            for (int b = g.getChildCount() - 1; b >= 0; b--) {
                                if (g.getChildAt(b) instanceof HasFont
                                        && !v.contains(g.getChildAt(b))) {
                                    v.add(g.getChildAt(b));
                                }
                            }
                        }
                    }
                }
                return (HasFont[]) v.toArray(new HasFont[v.size()]);
            }
        };
        vAlignEditor = new BasicTextVerticalAlignmentEditor(f, true);
        // Text color editor that targets the text inside each selected group rather than the group
        // itself.
        fillEditor = new WBTextColorEditor(f) {
            public Fillable getLeadFillable() {
                Object[] f = getFillables();
                if (f.length == 0) {
                    return null;
                }
                // getFillables only returns Fillable entries, so this yields its first entry, or
                // null when no selected group holds a text box.
                for (int i = 0; i < f.length; i++) {
                    if (f[i] instanceof Fillable) {
                        return ((Fillable) f[i]);
                    }
                }
                return null;
            }

            // Depth-first search that starts at the last child: a scroll pane is replaced by its
            // first child, a text box ends the search, and a nested group is searched the same
            // way. Null means there is no text box anywhere below g.
            private VisualTextBox findHighestText(VisualGroup g) {
                for (int a = g.getChildCount() - 1; a >= 0; a--) {
                    VisualMember m = (VisualMember) g.getChildAt(a);
                    if (m instanceof VisualScrollPane) {
                        m = (VisualMember) ((VisualScrollPane) m).getChildAt(0);
                    }
                    if (m instanceof VisualTextBox) {
                        return (VisualTextBox) m;
                    }
                    if (m instanceof VisualGroup) {
                        VisualTextBox s = findHighestText((VisualGroup) m);
                        if (s != null) {
                            return s;
                        }
                    }
                }
                return null;
            }

            public Object[] getFillables() {
                // Two passes. The first overwrites each selection slot with the found text box or
                // null and counts the hits. The second copies the non-null slots into an array of
                // exactly that size. For a selection of a button group with text plus a canvas,
                // the slots become the text box and null, so the result has length 1.
                Object[] obj = getSelectionModel().getSelection();
                int size = 0;
                for (int a = 0; a < obj.length; a++) {
                    if (obj[a] instanceof VisualGroup) {
                        obj[a] = findHighestText((VisualGroup) obj[a]);
                        if (obj[a] != null) {
                            size++;
                        }
                    } else {
                        obj[a] = null;
                    }
                }
                Fillable[] t = new Fillable[size];
                size = 0;
                for (int a = 0; a < obj.length; a++) {
                    if (obj[a] != null) {
                        t[size++] = (Fillable) obj[a];
                    }
                }
                return t;
            }
        };

        ep.registerPanel(panel, "buttonFont", WebBlender.strings, "BUTTON_FONT_DISPLAY_NAME",
                WebBlender.strings.get("BUTTON_FONT_DISPLAY_NAME"));
        // The sub-editors stack from top to bottom as font, text color, vertical alignment, and
        // each is stretched to the panel width.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(fontEditor.getPanel(), c);
        c.gridy++;
        panel.add(fillEditor.getPanel(), c);
        c.gridy++;
        panel.add(vAlignEditor.getPanel(), c);

        // finally add the listeners
        f.getDocumentManager().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object src = e.getSource();
                // Only a ChangeObjectsAction triggers the refresh, and only the font sub-editor is
                // updated here.
                if (src instanceof ChangeObjectsAction) {
                    fontEditor.updatePanel();
                }
            }
        });
    }

    public JPanel getPanel() {
        return simplePanel;
    }

    /**
     * Objects that WBUngroupEditor accepts are refused first. A member is judged by its parent
     * group when it has one, so a child inside a button counts as the button. The object is
     * accepted only when that group reports isButton.
     */
    public boolean acceptsObject(Object obj) {
        if (WBUngroupEditor.accepts(obj)) {
            return false;
        }
        if (obj instanceof VisualMember) {
            VisualGroup g = ((VisualMember) obj).getParentGroup((VisualMember) obj);
            if (g != null) {
                obj = g;
            }
        }
        if (obj instanceof VisualGroup) {
            VisualGroup g = ((VisualGroup) obj);
            if (g.isButton()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows only when every leaf object of the selection is accepted; an empty selection hides it.
     */
    public boolean shouldShow() {
        Object[] obj = getSelectionModel().getLeafObjects();
        for (int a = 0; a < obj.length; a++) {
            if (!acceptsObject(obj[a])) {
                return false;
            }
        }
        return obj.length > 0;
    }

    public void updatePanel() {
        // fontEditor and vAlignEditor are assigned before fillEditor in the constructor, so a
        // non-null fillEditor means all three exist; until then the update is skipped.
        if (fillEditor != null) {
            fillEditor.updatePanel();
            fontEditor.updatePanel();
            vAlignEditor.updatePanel();
        }
    }

}
