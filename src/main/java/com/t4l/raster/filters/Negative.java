package com.t4l.raster.filters;

public class Negative extends ImageFilter {
    public Negative() {
        throw new UnsupportedOperationException();
    }
}
