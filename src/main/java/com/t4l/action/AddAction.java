package com.t4l.action;

import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import java.util.Vector;

public class AddAction extends com.t4l.action.Action {
    final VectorSelectableNode parent;
    final VectorSelectableNode[] added;
    final int index;
    final Vector<Runnable> hooks = new Vector<Runnable>();

    /** Adds pages to a project at an index. (Undo, the last two arguments: the undo issue.) */
    public AddAction(DocumentEditor d, VisualCanvasGroup group, VisualCanvas[] canvases, int index, boolean p4, int p5) throws LockedException {
        parent = group;
        added = canvases;
        this.index = index;
    }

    public AddAction(DocumentEditor d, VisualCanvasGroup group, VisualCanvas canvas, int index, boolean p4, int p5) throws LockedException {
        this(d, group, new VisualCanvas[] {canvas}, index, p4, p5);
    }

    public AddAction(DocumentEditor p0, VisualNetcastChannel p1, VisualNetcastEpisode p2, int p3, boolean p4, int p5) {
        throw new UnsupportedOperationException();
    }

    /** Runs after the objects are added (each time). */
    public void addActionHook(Runnable r) {
        hooks.add(r);
    }

    /** Adds the objects at the index, outside the undo history, then runs the hooks. */
    public void doAction() {
        for (int i = 0; i < added.length; i++) {
            parent.insertChild(added[i], index + i);
        }
        for (Runnable r : hooks) {
            r.run();
        }
    }
}
