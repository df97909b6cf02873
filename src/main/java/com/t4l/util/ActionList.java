package com.t4l.util;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.swing.ToolbarButton;
import java.awt.Component;
import java.awt.event.ActionListener;
import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ActionList {
    protected ActionList() {
    }

    public static int shortcutKeyMask;

    public Strings strings;

    public Object /*type?*/ synchronizationLock;

    public boolean usingMac;

    public ActionList(boolean p0, ActionListener p1) {
        throw new UnsupportedOperationException();
    }

    public AbstractAction makeAction(String p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public JMenuItem makeContextualMenuItem(AbstractAction p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public JMenu makeEditMenu(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public JMenuItem makeMenuItem(AbstractAction p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public ToolbarButton makeToolbarButton(AbstractAction p0, boolean p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public Component makeToolbarPopup(AbstractAction p0, AbstractAction[] p1, boolean[] p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public void setUsingMenuIcons(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
