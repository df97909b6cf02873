package com.t4l.action;

/** A removal and an add done (and undone) as one step. */
public class CombinedAction extends com.t4l.action.Action {
    final RemoveAction remove;
    final AddAction add;

    /** The two actions checked their locks already. */
    public CombinedAction(RemoveAction remove, AddAction add) {
        documentEditor = add.documentEditor;
        changed = concat(remove.getChangedObjects(), add.getChangedObjects());
        selectionBefore = remove.selectionBefore;
        selectionAfter = add.selectionAfter;
        this.remove = remove;
        this.add = add;
    }

    static Object[] concat(Object[] a, Object[] b) {
        Object[] c = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    protected void doWork() {
        remove.doWork();
        add.doWork();
    }

    protected void undoWork() {
        add.undoWork();
        remove.undoWork();
    }
}
