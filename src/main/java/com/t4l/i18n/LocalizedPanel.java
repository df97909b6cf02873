package com.t4l.i18n;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class LocalizedPanel extends JPanel {
    protected LocalizedPanel() {
    }

    public Insets indentInsets;

    public Insets normalInsets;

    public Font preferedFont;

    public LocalizedPanel(GridBagLayout p0) {
        throw new UnsupportedOperationException();
    }

    public ListCellRenderer getLabelCellRenderer() {
        throw new UnsupportedOperationException();
    }
}
