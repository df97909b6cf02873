package com.t4l.swing;

import com.t4l.io.NaturalStringComparator;
import javax.swing.DefaultListModel;

public class SortedListModel extends DefaultListModel {
    public SortedListModel() {
        throw new UnsupportedOperationException();
    }

    public void add(FileLabel p0) {
        throw new UnsupportedOperationException();
    }

    public void addAll(Object[] p0) {
        throw new UnsupportedOperationException();
    }

    public void setComparator(NaturalStringComparator p0) {
        throw new UnsupportedOperationException();
    }
}
