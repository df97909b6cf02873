package com.t4l.doc;

public class JVMConsolidator {
    public static boolean initialize(Class p0, String[] p1) {
        throw new UnsupportedOperationException();
    }
}
