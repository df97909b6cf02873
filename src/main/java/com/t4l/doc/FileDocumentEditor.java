package com.t4l.doc;

import com.t4l.action.ActionManager;
import com.t4l.awt.Repaintable;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;
import com.t4l.visual.swing.VisualCanvasPanel;
import java.io.File;
import java.nio.channels.FileLock;

public class FileDocumentEditor extends DocumentEditor {
    protected FileDocumentEditor() {
    }

    public FileDocumentEditor(SimpleDocumentManager p0, SimpleSelectionModel p1, ActionManager p2, Object /*?*/ p3, File p4, VisualCanvasPanel p5) {
        throw new UnsupportedOperationException();
    }

    public FileLock getFileLock() {
        throw new UnsupportedOperationException();
    }

    public File getLastSavedFile() {
        throw new UnsupportedOperationException();
    }

    public File getSavedFile() {
        throw new UnsupportedOperationException();
    }

    public boolean isTemplate() {
        throw new UnsupportedOperationException();
    }

    public void reset() {
        throw new UnsupportedOperationException();
    }

    public void revertFile() {
        throw new UnsupportedOperationException();
    }

    public int saveChanges(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public boolean saveFile() {
        throw new UnsupportedOperationException();
    }

    public void setFileLocking(File p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void setLastSavedFile(File p0) {
        throw new UnsupportedOperationException();
    }

    public void setRepaintable(Repaintable p0) {
        throw new UnsupportedOperationException();
    }

    public void setSavedFile(File p0) {
        throw new UnsupportedOperationException();
    }

    public void setTemplate(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setVisualCanvasPanel(DroppableVisualCanvasPanel p0) {
        throw new UnsupportedOperationException();
    }

    public void stripContentAndSaveAs() {
        throw new UnsupportedOperationException();
    }
}
