package com.t4l.tree;

import java.io.PrintStream;

public class TreePosition {
    public static void println(Object /*?*/ p0, PrintStream p1) {
        throw new UnsupportedOperationException();
    }
}
