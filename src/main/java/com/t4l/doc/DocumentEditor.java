package com.t4l.doc;

import com.t4l.action.ActionManager;
import com.t4l.prefs.PreferenceManager;
import javax.swing.JFrame;

public class DocumentEditor {
    public void exitTextEditMode(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ get(String p0, Object /*?*/ p1) {
        throw new UnsupportedOperationException();
    }

    public ActionManager getActionManager() {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public PreferenceManager getPreferenceManager() {
        throw new UnsupportedOperationException();
    }

    public JFrame getRootFrame() {
        throw new UnsupportedOperationException();
    }

    public SelectionModel getSelectionModel() {
        throw new UnsupportedOperationException();
    }

    public boolean isDirty() {
        throw new UnsupportedOperationException();
    }

    public void save() {
        throw new UnsupportedOperationException();
    }

    public void set(String p0, Object p1) {
        throw new UnsupportedOperationException();
    }

    public void setName(String p0) {
        throw new UnsupportedOperationException();
    }

    public void unlockAll() {
        throw new UnsupportedOperationException();
    }
}
