package com.t4l.swing;

import javax.swing.JList;

public class FixedJList extends JList {
    public FixedJList(SortedListModel p0) {
        throw new UnsupportedOperationException();
    }
}
