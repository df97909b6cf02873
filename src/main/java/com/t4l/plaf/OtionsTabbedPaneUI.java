package com.t4l.plaf;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class OtionsTabbedPaneUI extends BasicTabbedPaneUI {
    public OtionsTabbedPaneUI(JTabbedPane p0) {
        throw new UnsupportedOperationException();
    }
}
