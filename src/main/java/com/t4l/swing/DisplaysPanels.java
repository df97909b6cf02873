/*
 * Lets an implementer register a SaveablePanel with Strings and show a JPanel.
 */
package com.t4l.swing;

import com.t4l.util.Strings;
import javax.swing.JPanel;

public interface DisplaysPanels {
    void registerPanel(SaveablePanel p0, String p1, Strings p2, String p3, String p4);

    void showPanel(JPanel p0, String p1, String p2);
}
