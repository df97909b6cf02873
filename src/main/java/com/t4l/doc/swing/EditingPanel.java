package com.t4l.doc.swing;

import com.t4l.editor.Editor;
import com.t4l.swing.DisplaysPanels;
import com.t4l.swing.SaveablePanel;
import com.t4l.util.Strings;
import java.awt.Component;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class EditingPanel extends Component implements DisplaysPanels {
    protected EditingPanel() {
    }

    public EditingPanel(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public JComponent getContentsPanel() {
        throw new UnsupportedOperationException();
    }

    public Editor[] getObjectEditors() {
        throw new UnsupportedOperationException();
    }

    public void registerPanel(JPanel p0, String p1, Strings p2, String p3, String p4) {
        throw new UnsupportedOperationException();
    }

    public Object registerPanel(SaveablePanel p0, String p1, Strings p2, String p3, Object p4) {
        throw new UnsupportedOperationException();
    }

    public void registerPanel(SaveablePanel p0, String p1, Strings p2, String p3, String p4) {
        throw new UnsupportedOperationException();
    }

    public void showPanel(JPanel p0, String p1, String p2) {
        throw new UnsupportedOperationException();
    }

    public void updateMainContents() {
        throw new UnsupportedOperationException();
    }
}
