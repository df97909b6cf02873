package com.t4l.qt;

public class QTMiddleMan {
    public static boolean isQTJavaWorking() {
        throw new UnsupportedOperationException();
    }
}
