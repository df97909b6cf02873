package com.t4l.visual;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

public class VisualTextBox extends VisualMember {
    public VisualTextBox(String p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void checkSpelling() {
        throw new UnsupportedOperationException();
    }

    public Rectangle2D getBounds(boolean p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public VisualGroup getParentGroup(VisualTextBox p0) {
        throw new UnsupportedOperationException();
    }

    public int[] getSelection() {
        throw new UnsupportedOperationException();
    }

    public String getText() {
        throw new UnsupportedOperationException();
    }

    public VisualTextBox getTextBox() {
        throw new UnsupportedOperationException();
    }

    public int getTextLength() {
        throw new UnsupportedOperationException();
    }

    public boolean hasFancyFills() {
        throw new UnsupportedOperationException();
    }

    public boolean isAttributeDefined(int p0, int p1, Object /*?*/ p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public boolean isDeleteTextWhenEditingBegins() {
        throw new UnsupportedOperationException();
    }

    public boolean isEditing() {
        throw new UnsupportedOperationException();
    }

    public boolean isWebSafe() {
        throw new UnsupportedOperationException();
    }

    public void makeWebSafe() {
        throw new UnsupportedOperationException();
    }

    public void replaceLinks(Hashtable p0) {
        throw new UnsupportedOperationException();
    }

    public void setAlignment(int p0) {
        throw new UnsupportedOperationException();
    }

    public void setLink(File p0) {
        throw new UnsupportedOperationException();
    }

    public void setLink(URL p0) {
        throw new UnsupportedOperationException();
    }

    public void setText(String p0) {
        throw new UnsupportedOperationException();
    }

    public VisualMember toShape() {
        throw new UnsupportedOperationException();
    }
}
