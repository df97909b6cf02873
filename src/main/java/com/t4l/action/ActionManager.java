package com.t4l.action;

import com.t4l.doc.FileDocumentEditor;
import java.awt.event.ActionListener;

public class ActionManager {
    public ActionManager() {
        throw new UnsupportedOperationException();
    }

    public static void scheduleTimedRunnable(Runnable p0, int p1) {
        throw new UnsupportedOperationException();
    }

    public static void stopRunnable(Runnable p0) {
        throw new UnsupportedOperationException();
    }

    public void addActionListener(ActionListener p0) {
        throw new UnsupportedOperationException();
    }

    public int getPerformedActionCount() {
        throw new UnsupportedOperationException();
    }

    public int getUndoneActionCount() {
        throw new UnsupportedOperationException();
    }

    public boolean isDirty() {
        throw new UnsupportedOperationException();
    }

    public void perform(com.t4l.action.Action p0) throws LockedException {
        throw new UnsupportedOperationException();
    }

    public void redo() {
        throw new UnsupportedOperationException();
    }

    public void reset() {
        throw new UnsupportedOperationException();
    }

    public void revertPerformed() {
        throw new UnsupportedOperationException();
    }

    public void savePerformed() {
        throw new UnsupportedOperationException();
    }

    public void setDocumentEditor(FileDocumentEditor p0) {
        throw new UnsupportedOperationException();
    }

    public void setForcedDirty(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void undo() {
        throw new UnsupportedOperationException();
    }

    public void waitForActionsToFinish() {
        throw new UnsupportedOperationException();
    }
}
