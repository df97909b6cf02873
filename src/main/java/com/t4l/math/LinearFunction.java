package com.t4l.math;

public class LinearFunction {
    public LinearFunction(double p0, double p1, double p2, double p3) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ evaluate(double p0) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ evaluateInverse(double p0) {
        throw new UnsupportedOperationException();
    }
}
