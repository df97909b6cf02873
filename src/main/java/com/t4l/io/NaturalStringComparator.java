package com.t4l.io;

import java.util.Comparator;

public class NaturalStringComparator implements Comparator {
    public NaturalStringComparator() {
        throw new UnsupportedOperationException();
    }

    public int compare(Object p0, Object p1) {
        throw new UnsupportedOperationException();
    }

    public void setCaseSensitive(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
