/*
 * Offers one button that copies the selected members onto each other unlocked canvas of the
 * frame's canvas group. shouldShow and acceptsObject decide whether the selection qualifies.
 * SimplePanel enables the button from the state of the frame's canvases. A click runs
 * actionListener, which filters the selection, clones it and hands the copies to an
 * AddToMultipleAction performed by the document editor's action manager. All button text and error
 * messages come from the shared WebBlender.strings.
 */
package com.t4l.wb.editor;

import com.t4l.action.LockedException;
import com.t4l.awt.HasFont;
import com.t4l.awt.Repaintable;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.Editor;
import com.t4l.i18n.Localizable;
import com.t4l.tree.SelectableTreeNode;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.AddToMultipleAction;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.animation.VisualGIFAnimationMember;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Adds copies of the selected members to every other unlocked canvas
 * in the current canvas group.
 **/
public class WBAddToAllEditor extends Editor {
    SimplePanel simplePanel;
    DocumentManager docManager;
    SelectionModel selectionModel;
    Repaintable repaintable;
    WebBlenderFrame frame;
    /**
     * Shared with the two listeners below, which reset it through setEventKey(null); the mouse
     * listener only does so when it is already set.
     */
    Object eventKey;
    /**
     * Any click or press that is not a popup trigger drops the current event key, while a
     * context-menu gesture keeps it.
     */
    MouseListener eventKeyMouseListener = new MouseListener() {
                public void mouseClicked(MouseEvent e) {
                    if (!e.isPopupTrigger())
                        if (eventKey != null)
                            setEventKey(null);
                }
                public void mouseEntered(MouseEvent e) {}
                public void mouseExited(MouseEvent e) {}
                public void mousePressed(MouseEvent e) {
                    if (!e.isPopupTrigger())
                        if (eventKey != null)
                            setEventKey(null);
                }
                public void mouseReleased(MouseEvent e) {}
            };
    /**
     * Any key but Shift clears the event key on release; on press it is also cleared, unless the
     * event comes from the document manager's root frame.
     */
    KeyListener eventKeyKeyListener = new KeyListener() {
                public void keyReleased(KeyEvent e) {
                    if (e.getKeyCode() != KeyEvent.VK_SHIFT)
                        setEventKey(null);
                }
                public void keyTyped(KeyEvent e) {}
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() != KeyEvent.VK_SHIFT && e.getSource() != docManager.getRootFrame())
                        setEventKey(null);
                }
            };

    /**
     * Runs on a button click and returns at once on an empty selection. Selected members for which
     * isChildOf reports a VisualGroup or VisualScrollPane ancestor are dropped, and so are
     * duplicates. If every member is dropped, obj is empty and an action with no copies is still
     * performed.
     */
    ActionListener actionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (selectionModel.getSelectionSize() <= 0) return;
                    Object []obj = VectorSelectableNode.sort(selectionModel.getSelection());
                    Vector cleaned = new Vector();
                    for (int i = 0; i < obj.length; i++) {
                        VisualMember vc = (VisualMember)obj[i];
                        if (
                            !vc.isChildOf(VisualGroup.class) &&
                            !vc.isChildOf(VisualScrollPane.class))
                            if (!cleaned.contains(vc))
                                cleaned.add(vc);
                    }
                    obj = cleaned.toArray();

                    // Only a WebBlenderFrame provides the canvas group here, so any other root
                    // frame ends the click silently.
                    JFrame frame = docManager.getRootFrame();
                    if (!(frame instanceof WebBlenderFrame)) return;
                    WebBlenderFrame f = (WebBlenderFrame)frame;
                    VisualCanvasGroup group = f.getGroup();
                    int canvasCount = group.getCanvasCount();
                    VisualCanvas curCanvas = f.getCanvas();
                    // The targets are every canvas in the group except the current one and any
                    // locked one. For example, with 4 canvases of which one other is locked, 2
                    // canvases receive copies.
                    Vector v = new Vector();
                    for (int i = 0; i < canvasCount; i++) {
                        VisualCanvas nc = group.getCanvas(i);
                        if (curCanvas != nc &&
                            !nc.isLocked())
                            v.add(nc);
                    }
                    final VectorSelectableNode[] canvases =
                            (VectorSelectableNode[])v.toArray(new VectorSelectableNode[v.size()]);
                    // With no target the click fails with a RuntimeException carrying the
                    // localized locked-canvas message.
                    if (canvases.length == 0)
                        throw new RuntimeException(WebBlender.strings.get("addToAllEditorCanvasLockedError"));
                    // Each kept member is cloned once, and this one copies array is passed for all
                    // target canvases.
                    SelectableTreeNode[] copies = new SelectableTreeNode[obj.length];
                    for (int i = 0; i < obj.length; i++)
                        copies[i] = (SelectableTreeNode)((VisualMember)obj[i]).clone();
                    try {
                        DocumentEditor docEditor = f.getDocumentEditor();
                        // Only LockedException is caught below, so this NullPointerException
                        // propagates to the caller.
                        if (docEditor == null)
                            throw new NullPointerException(WebBlender.strings.get("addToAllEditorNoOpenDocsError"));
                        AddToMultipleAction addAction = new AddToMultipleAction(docEditor, canvases, copies, -1, false, 2);
                        // After the action the originals in obj, not the copies, become the
                        // selection; a LockedException from perform ends the click quietly.
                        addAction.setSelectionAfterAction(obj);
                        docEditor.getActionManager().perform(addAction);
                    } catch (LockedException le) { return; }
                }
            };

    public WBAddToAllEditor(SelectionModel selectionModel, DocumentManager docManager,
                            Repaintable repaintable, WebBlenderFrame frame) {
        super(selectionModel);
        this.docManager = docManager;
        this.selectionModel = selectionModel;
        this.repaintable = repaintable;
        this.frame = frame;
        // SimplePanel registers actionListener, which is already assigned because field
        // initializers run before this constructor body.
        simplePanel = new SimplePanel(this);
    }

    /**
     * True only when the selection is non-empty and each selected object passes acceptsObject.
     */
    public boolean shouldShow() {
        Object obj[] = getSelectionModel().getSelection();
        for (int i = 0; i < obj.length; i++)
            if (!acceptsObject(obj[i])) return false;
        return obj.length > 0;
    }

    /**
     * Animations are refused unless they are GIF animations. In share mode only VisualGroups that
     * are buttons pass. Otherwise obj must be a VectorSelectableNode for the cast; members inside
     * a VisualTable, canvases and netcast nodes are refused, and any other VisualMember is
     * accepted.
     */
    public boolean acceptsObject(Object obj) {
        if ((obj instanceof VisualAnimationMember) && !(obj instanceof VisualGIFAnimationMember)) return false;
        if (frame.isShareMode()) {
            if (obj instanceof VisualGroup)
                return ((VisualGroup)obj).isButton();
            else
                return false;
        }
        VectorSelectableNode v = (VectorSelectableNode)obj;
        if (v.isChildOf(VisualTable.class))
            return false;
        if (obj instanceof VisualCanvas) return false;
        if (obj instanceof VisualNetcast) return false;
        if (obj instanceof VisualNetcastChannel) return false;
        if (obj instanceof VisualNetcastEpisode) return false;
        return (obj instanceof VisualMember);
    }
    static class SimplePanel extends JPanel implements Localizable {
        JButton addToAllButton;
        final WBAddToAllEditor editor;
        /**
         * A null locale falls back to the default, and the locale is set on the shared
         * WebBlender.strings, so every later lookup uses it.
         */
        public void updateLocale(Locale l) {
            if (l == null) l = Locale.getDefault();
            WebBlender.strings.setLocale(l);

            addToAllButton.setText(WebBlender.strings.get("addToAllEditorAddToAllButton"));
            addToAllButton.setToolTipText(WebBlender.strings.get("addToAllEditorAddToAllTooltip"));
        }
        /**
         * A scroll pane is judged by its first child, and a text box being edited disables the
         * button, as does a missing frame, canvas or canvas parent.
         */
        public void updatePanel() {
            Object obj = editor.selectionModel.getLeadingSelection();
            if (obj instanceof VisualScrollPane)
                obj = ((VisualScrollPane)obj).getChildAt(0);
            boolean enabled = true;
            if (obj instanceof VisualTextBox) {
                VisualTextBox t = (VisualTextBox)obj;
                enabled = !t.isEditing();
            }
            if (editor.frame == null || editor.frame.getCanvas() == null || editor.frame.getCanvas().getParent() == null)
                enabled = false;
            // The canvas's parent is cast to VisualCanvasGroup and must hold at least two
            // canvases.
            if (enabled)
                enabled = (((VisualCanvasGroup)editor.frame.getCanvas().getParent()).getCanvasCount() > 1);
            // Disabled when every other canvas is locked
            if (enabled) {
                // count starts at 1 for the current canvas and adds each locked other canvas, so
                // reaching canvasCount means no target is left. For example, with 3 canvases and
                // both others locked count is 3 and the button is disabled; with one locked it is
                // 2 and stays enabled.
                int count = 1;
                VisualCanvasGroup group = editor.frame.getGroup();
                int canvasCount = group.getCanvasCount();
                VisualCanvas curCanvas = editor.frame.getCanvas();
                for (int i = 0; i < canvasCount; i++) {
                    VisualCanvas nc = group.getCanvas(i);
                    if (curCanvas != nc &&
                        nc.isLocked())
                        count++;
                }
                enabled = (count != canvasCount);
            }
            addToAllButton.setEnabled(enabled);
            addToAllButton.setToolTipText(WebBlender.strings.get("addToAllEditorAddToAllTooltip"));
        }

        public SimplePanel(WBAddToAllEditor editor) {
            super(new GridBagLayout());
            this.editor = editor;
            addToAllButton = new JButton();
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.NONE;
            c.gridx = 0; c.gridy = 0;
            c.weightx = 1.0;
            c.weighty = 0.0;
            c.anchor = GridBagConstraints.CENTER;
            c.insets = normalInsets;
            add(addToAllButton, c);
            addToAllButton.setFont(preferedFont);
            addToAllButton.addActionListener(editor.actionListener);
            // Sets the initial button text and tooltip for the default locale.
            updateLocale(null);
        }
    }
    public JPanel getPanel() {
        return simplePanel;
    }
    public void updatePanel() {
        simplePanel.updatePanel();
    }
    /**
     * Returns false whatever array is passed.
     */
    protected boolean postEvent(HasFont[] array) { return false; }
}
