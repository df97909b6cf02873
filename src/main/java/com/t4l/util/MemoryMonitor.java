package com.t4l.util;

public class MemoryMonitor {
    public static void initialize() {
        throw new UnsupportedOperationException();
    }
}
