package com.t4l.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class SimpleTextBox {
    public java.awt.geom.Rectangle2D.Float bounds;

    public SimpleTextBox(Font p0, String p1, Color p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public SimpleTextBox(String p0, float p1, String p2, Color p3, boolean p4) {
        throw new UnsupportedOperationException();
    }

    public void draw(Graphics2D p0, boolean p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public float getHeight(Graphics2D p0, int p1) {
        throw new UnsupportedOperationException();
    }

    public float getWidth(Graphics2D p0) {
        throw new UnsupportedOperationException();
    }

    public void setAlignment(int p0) {
        throw new UnsupportedOperationException();
    }

    public void setHorizontalAlignment(float p0) {
        throw new UnsupportedOperationException();
    }

    public void setText(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setVerticalAlignment(float p0) {
        throw new UnsupportedOperationException();
    }
}
