package com.t4l.raster.filters;

public class MultiFilter extends ImageFilter {
    public float getContrast() {
        throw new UnsupportedOperationException();
    }

    public float getHue() {
        throw new UnsupportedOperationException();
    }

    public float getLightness() {
        throw new UnsupportedOperationException();
    }

    public float getSaturate() {
        throw new UnsupportedOperationException();
    }

    public float getSharpen() {
        throw new UnsupportedOperationException();
    }

    public void setContrast(float p0) {
        throw new UnsupportedOperationException();
    }

    public void setHue(float p0) {
        throw new UnsupportedOperationException();
    }

    public void setLightness(float p0) {
        throw new UnsupportedOperationException();
    }

    public void setSaturate(float p0) {
        throw new UnsupportedOperationException();
    }

    public void setSharpen(float p0) {
        throw new UnsupportedOperationException();
    }
}
