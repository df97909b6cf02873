package com.t4l.io;

public class SessionManager {
    public static void initialize(String p0, float p1, boolean p2) {
        throw new UnsupportedOperationException();
    }
}
