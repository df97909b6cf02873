package com.t4l.ds;

public class DSMiddleMan {
    public static boolean isDSJavaWorking() {
        throw new UnsupportedOperationException();
    }
}
