package com.t4l.awt;

public class MeasuredDimension2D {
    public static String roundString(float p0, int p1) {
        throw new UnsupportedOperationException();
    }
}
