/*
 * Copies the fill of the current canvas onto every other unlocked canvas in the canvas group, as
 * one SetFillAction performed through the selected document editor. The editor appears only when
 * the whole selection is canvases, and its panel holds a single button wired to actionListener.
 * updatePanel recomputes the button's enabled state using the same rule the action uses: some
 * other canvas must be unlocked, and no leading text box may be in edit mode. eventKey is passed
 * to the action and is cleared by the first mouse or key press that reaches the two
 * selection-model listeners.
 */
package com.t4l.wb.editor;

import com.t4l.audio.AudioEntry;
import com.t4l.audio.AudioUtilities;
import com.t4l.awt.HasFont;
import com.t4l.awt.Repaintable;
import com.t4l.awt.action.SetFillAction;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.Editor;
import com.t4l.i18n.Localizable;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class WBCanvasApplyToAllEditor extends Editor {
    SimplePanel simplePanel;
    DocumentManager docManager;
    SelectionModel selectionModel;
    Repaintable repaintable;
    WebBlenderFrame frame;
    Object eventKey;
    /**
     * The mouse and key listeners each remove themselves and each other, so whichever event
     * arrives first ends the pairing and sets eventKey back to null.
     */
    MouseListener eventKeyMouseListener = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            frame.getDocumentEditor().getSelectionModel().removeMouseListener(this);
            frame.getDocumentEditor().getSelectionModel().removeKeyListener(eventKeyKeyListener);
            eventKey = null;
        }
    };
    KeyListener eventKeyKeyListener = new KeyListener() {
        public void keyPressed(KeyEvent e) {
            // A key press also leaves text edit mode before the listeners are removed.
            frame.getDocumentEditor().exitTextEditMode(null);
            frame.getDocumentEditor().getSelectionModel().removeMouseListener(eventKeyMouseListener);
            frame.getDocumentEditor().getSelectionModel().removeKeyListener(this);
            eventKey = null;
        }

        public void keyReleased(KeyEvent e) {
        }

        public void keyTyped(KeyEvent e) {
        }
    };
    ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // get the canvas group
            JFrame frame = docManager.getRootFrame();
            if (frame instanceof WebBlenderFrame) {
                WebBlenderFrame f = (WebBlenderFrame) frame;
                VisualCanvasGroup group = f.getGroup();
                int canvasCount = group.getCanvasCount();
                VisualCanvas curCanvas = f.getCanvas();
                Vector v = new Vector();
                for (int i = 0; i < canvasCount; i++) {
                    VisualCanvas nc = group.getCanvas(i);
                    // The targets are the canvases other than the current one that are not locked.
                    if (curCanvas != nc && !nc.isLocked()) {
                        v.add(nc);
                    }
                }
                VectorSelectableNode[] canvases = new VectorSelectableNode[v.size()];
                // toArray into a VectorSelectableNode array needs each canvas to be a
                // VectorSelectableNode, or it throws ArrayStoreException.
                canvases = (VectorSelectableNode[]) v.toArray(canvases);
                if (canvases.length == 0) {
                    // This is thrown outside the try below, so the error leaves actionPerformed
                    // instead of being printed.
                    throw new RuntimeException(WebBlender.strings.get("addToAllEditorCanvasLockedError"));
                }
                Paint newPaint = curCanvas.getFill();
                // If the current canvas has no fill, the other canvases are left unchanged.
                if (newPaint == null) {
                    return;
                }
                try {
                    DocumentEditor docEditor = docManager.getSelectedDocumentEditor();
                    SetFillAction fillaction = new SetFillAction(docEditor, canvases, newPaint, eventKey);
                    // The selection after the action is set to the selection before it, so
                    // applying the fill keeps the selection as it was.
                    fillaction.setSelectionAfterAction(fillaction.getSelectionBeforeAction());
                    docEditor.getActionManager().perform(fillaction);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Returns the value stored under AudioUtilities.KEY_AUDIO, cast to AudioEntry, or null when
     * none is set.
     */
    public AudioEntry getAudioEntry(VisualComponent c) {
        Object obj = c.getValue(AudioUtilities.KEY_AUDIO);
        if (obj != null) {
            return (AudioEntry) obj;
        }
        return null;
    }

    public WBCanvasApplyToAllEditor(SelectionModel selectionModel, DocumentManager docManager, Repaintable repaintable,
            WebBlenderFrame frame) {
        super(selectionModel);
        this.docManager = docManager;
        this.selectionModel = selectionModel;
        this.repaintable = repaintable;
        this.frame = frame;
        simplePanel = new SimplePanel(this);
    }

    /**
     * Shown only for a non-empty selection made entirely of canvases.
     */
    public boolean shouldShow() {
        Object[] obj = getSelectionModel().getSelection();
        for (int a = 0; a < obj.length; a++) {
            if (!acceptsObject(obj[a])) {
                return false;
            }
        }
        return obj.length > 0;
    }

    public boolean acceptsObject(Object obj) {
        return obj instanceof VisualCanvas;
    }

    static class SimplePanel extends JPanel implements Localizable {
        JButton applyToAllButton;
        final WBCanvasApplyToAllEditor owner;

        /**
         * Switches the shared string table to the new locale, then reloads the button text and
         * tooltip from it.
         */
        public void updateLocale(Locale l) {
            WebBlender.strings.setLocale(l);
            applyToAllButton.setText(WebBlender.strings.get("addToAllEditorApplyToAllButton"));
            applyToAllButton.setToolTipText(WebBlender.strings.get("addToAllEditorApplyToAllTooltip"));
        }

        public void updatePanel() {
            // A scroll pane is unwrapped to its first child, so a text box being edited inside one
            // still disables the button.
            Object obj = owner.selectionModel.getLeadingSelection();
            if (obj instanceof VisualScrollPane) {
                obj = ((VisualScrollPane) obj).getChildAt(0);
            }
            boolean enabled = true;
            if (obj instanceof VisualTextBox) {
                VisualTextBox t = (VisualTextBox) obj;
                enabled = !t.isEditing();
            }
            if (enabled) {
                VisualCanvasGroup group = owner.frame.getGroup();
                if (group != null) {
                    int canvasCount = group.getCanvasCount();
                    VisualCanvas curCanvas = owner.frame.getCanvas();
                    // count starts at 1 for the current canvas and adds each other canvas that is
                    // locked; the button is enabled when the total differs from canvasCount. With
                    // 4 canvases and 2 of the others locked, count is 3 and the button is on. With
                    // all 3 others locked, or with a single canvas, count equals canvasCount and
                    // the button is off.
                    int count = 1;
                    for (int i = 0; i < canvasCount; i++) {
                        VisualCanvas nc = group.getCanvas(i);
                        if (curCanvas != nc && nc.isLocked()) {
                            count++;
                        }
                    }
                    enabled = count != canvasCount;
                } else {
                    // Without a canvas group there is nothing to copy to.
                    enabled = false;
                }
            }
            applyToAllButton.setEnabled(enabled);
        }

        public SimplePanel(WBCanvasApplyToAllEditor editor) {
            super(new GridBagLayout());
            this.owner = editor;
            applyToAllButton = new JButton(WebBlender.strings.get("addToAllEditorApplyToAllButton"));
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.NONE;
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 1;
            c.weighty = 0;
            c.anchor = GridBagConstraints.CENTER;
            c.insets = editor.normalInsets;
            add(applyToAllButton, c);
            // The button uses the owner's actionListener. That field's initializer runs before the
            // owner's constructor creates this panel, so it is already set here.
            applyToAllButton.addActionListener(editor.actionListener);
            applyToAllButton.setToolTipText(WebBlender.strings.get("addToAllEditorApplyToAllTooltip"));

            // now set the fonts
            applyToAllButton.setFont(preferedFont);
        }
    }

    public JPanel getPanel() {
        return simplePanel;
    }

    public void updatePanel() {
        simplePanel.updatePanel();
    }

    protected boolean postEvent(HasFont[] array) {
        return false;
    }
}
