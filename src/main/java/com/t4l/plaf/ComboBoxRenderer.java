package com.t4l.plaf;

import java.awt.Component;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ComboBoxRenderer implements ListCellRenderer {
    public ComboBoxRenderer() {
        throw new UnsupportedOperationException();
    }

    public Component getListCellRendererComponent(JList p0, Object p1, int p2, boolean p3, boolean p4) {
        throw new UnsupportedOperationException();
    }
}
