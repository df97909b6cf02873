package com.t4l.doc.swing;

import com.t4l.action.ActionManager;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualMember;
import com.t4l.visual.swing.VisualCanvasPanel;
import java.awt.geom.Point2D;
import java.io.File;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.tree.DefaultTreeModel;

public class ApplicationFrame extends JFrame {
    protected ApplicationFrame() {
    }

    public static final String OSX_LAUNCH_FILELIST = "OSX_LAUNCH_FILELIST";

    public static Strings strings;

    public ApplicationFrame(String p0) {
        throw new UnsupportedOperationException();
    }

    public void add(VisualMember p0, Point2D p1, int p2) {
        throw new UnsupportedOperationException();
    }

    public void add(VisualMember[] p0, Point2D p1, int p2) {
        throw new UnsupportedOperationException();
    }

    public void add(VisualMember[] p0, Point2D p1, int p2, boolean p3, boolean p4) {
        throw new UnsupportedOperationException();
    }

    public boolean areRulersVisible() {
        throw new UnsupportedOperationException();
    }

    public void copy() {
        throw new UnsupportedOperationException();
    }

    public void cut() {
        throw new UnsupportedOperationException();
    }

    public void delete(boolean p0) {
        throw new UnsupportedOperationException();
    }

    protected void deleteSelection(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void duplicate() {
        throw new UnsupportedOperationException();
    }

    protected boolean duplicateSelection(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void exportPage() {
        throw new UnsupportedOperationException();
    }

    public void exportPages() {
        throw new UnsupportedOperationException();
    }

    public void fitMemberOnCanvas(VisualCanvas p0, VisualMember p1) {
        throw new UnsupportedOperationException();
    }

    public ActionManager getActionManager() {
        throw new UnsupportedOperationException();
    }

    public String getApplicationName() {
        throw new UnsupportedOperationException();
    }

    public VisualCanvas getCanvas() {
        throw new UnsupportedOperationException();
    }

    public DocumentEditor getDocumentEditor() {
        throw new UnsupportedOperationException();
    }

    public DocumentManager getDocumentManager() {
        throw new UnsupportedOperationException();
    }

    public float getFloat(String p0, float p1) {
        throw new UnsupportedOperationException();
    }

    public JMenu getObjectMenu() {
        throw new UnsupportedOperationException();
    }

    public String getOpenDocumentName() {
        throw new UnsupportedOperationException();
    }

    public SelectionModel getSelectionModel() {
        throw new UnsupportedOperationException();
    }

    public SelectionModel getSelectionModelDelegate() {
        throw new UnsupportedOperationException();
    }

    public DefaultTreeModel getTreeModel() {
        throw new UnsupportedOperationException();
    }

    public VisualCanvasPanel getVisualCanvasPanel() {
        throw new UnsupportedOperationException();
    }

    public boolean isTextBoxInEditingMode() {
        throw new UnsupportedOperationException();
    }

    public void load(File p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void lockInMinSize(int p0, int p1) {
        throw new UnsupportedOperationException();
    }

    public void open(File p0) {
        throw new UnsupportedOperationException();
    }

    public VectorSelectableNode parse(File p0, FeedbackMonitor p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public VectorSelectableNode parse(File p0, FeedbackMonitor p1, boolean p2, boolean p3) throws Exception {
        throw new UnsupportedOperationException();
    }

    public void paste() {
        throw new UnsupportedOperationException();
    }

    public void saveProject() {
        throw new UnsupportedOperationException();
    }

    public void saveProjectAs() {
        throw new UnsupportedOperationException();
    }

    public void setRulersVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public FeedbackMonitor showFeedbackMonitor(String p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public FeedbackMonitor showFeedbackMonitor(float p0, String p1, String p2) {
        throw new UnsupportedOperationException();
    }

    public boolean supportsTabbedDocuments() {
        throw new UnsupportedOperationException();
    }

    public void unselect() {
        throw new UnsupportedOperationException();
    }

    public void updateFrameTitle() {
        throw new UnsupportedOperationException();
    }

    public boolean useDefaultObjectMenu() {
        throw new UnsupportedOperationException();
    }
}
