package com.t4l.action;

import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;

/** Takes objects out of their parents; undo puts them back where they were. */
public class RemoveAction extends com.t4l.action.Action {
    VectorSelectableNode[] parents;
    int[] indexes;

    /** Pages may be removed though they are locked; locked members may not. */
    public RemoveAction(DocumentEditor editor, Object[] objects) throws LockedException {
        checkLocks(objects, true);
        documentEditor = editor;
        changed = objects;
        selectionBefore = selection(editor);
        selectionAfter = new Object[0];
    }

    protected void doWork() {
        Object[] o = getChangedObjects();
        parents = new VectorSelectableNode[o.length];
        indexes = new int[o.length];
        for (int i = 0; i < o.length; i++) {
            VectorSelectableNode n = (VectorSelectableNode) o[i];
            parents[i] = (VectorSelectableNode) n.getParent();
            indexes[i] = parents[i] == null ? -1 : parents[i].getIndex(n);
        }
        for (int i = o.length - 1; i >= 0; i--) {
            if (parents[i] != null) parents[i].removeChild((VectorSelectableNode) o[i]);
        }
    }

    /** Puts the objects back, lowest index first, so each lands where it was. */
    protected void undoWork() {
        Object[] o = getChangedObjects();
        Integer[] order = new Integer[o.length];
        for (int i = 0; i < o.length; i++) order[i] = i;
        java.util.Arrays.sort(order, (a, b) -> indexes[a] - indexes[b]);
        for (int i : order) {
            if (parents[i] != null) parents[i].insertChild((VectorSelectableNode) o[i], indexes[i]);
        }
    }
}
