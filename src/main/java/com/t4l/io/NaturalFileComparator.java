package com.t4l.io;

import java.util.Comparator;

public class NaturalFileComparator implements Comparator {
    public NaturalFileComparator() {
        throw new UnsupportedOperationException();
    }

    public int compare(Object p0, Object p1) {
        throw new UnsupportedOperationException();
    }
}
