package com.t4l.action;

import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import java.util.Vector;

/** Adds objects (pages to a project, members to a page) at an index; they are selected after. */
public class AddAction extends com.t4l.action.Action {
    final VectorSelectableNode parent;
    final VectorSelectableNode[] added;
    final int index;
    final Vector<Runnable> hooks = new Vector<Runnable>();

    /**
     * @param unused2 unused.
     * @param type the kind of add (0 a plain add); unused here.
     */
    public AddAction(DocumentEditor d, VectorSelectableNode parent, VectorSelectableNode[] children, int index, boolean unused2, int type) throws LockedException {
        super(d, new Object[] {parent}); // only the target's lock counts; what is added may be locked
        changed = selectionAfter = children;
        this.parent = parent;
        added = children;
        this.index = index;
    }

    public AddAction(DocumentEditor d, VisualCanvasGroup group, VisualCanvas canvas, int index, boolean p4, int p5) throws LockedException {
        this(d, group, new VisualCanvas[] {canvas}, index, p4, p5);
    }

    /** Adds an episode to a netcast's channel. */
    public AddAction(DocumentEditor d, VisualNetcastChannel channel, VisualNetcastEpisode episode, int index, boolean p4, int p5) throws LockedException {
        this(d, channel, new VectorSelectableNode[] {episode}, index, p4, p5);
    }

    /** Runs after the objects are added (each time). */
    public void addActionHook(Runnable r) {
        hooks.add(r);
    }

    /** Adds the objects at the index (at the end when it is past it), outside the undo history, then runs the hooks. */
    public void doAction() {
        doWork();
    }

    protected void doWork() {
        for (int i = 0; i < added.length; i++) {
            parent.insertChild(added[i], Math.min(index + i, parent.getChildCount()));
        }
        for (Runnable r : hooks) {
            r.run();
        }
    }

    protected void undoWork() {
        for (VectorSelectableNode n : added) {
            parent.removeChild(n);
        }
    }
}
