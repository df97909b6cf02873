package com.t4l.visual;

import com.t4l.audio.AudioEntry;
import com.t4l.awt.Guides;
import com.t4l.awt.Paintable;
import com.t4l.html.HTMLExporter;
import com.t4l.xml.XMLTag;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;

public class VisualCanvas extends VisualComponent implements HTMLExporter, Paintable {
    public VisualCanvas(Color p0, int p1, int p2) {
        throw new UnsupportedOperationException();
    }

    public VisualCanvas(Color p0, int p1, int p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public VisualCanvas(XMLTag p0, Hashtable p1, boolean p2, Object /*?*/ p3, Object /*?*/ p4) {
        throw new UnsupportedOperationException();
    }

    public void add(VisualMember p0) {
        throw new UnsupportedOperationException();
    }

    public void add(VisualMember p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void cache() {
        throw new UnsupportedOperationException();
    }

    public void center(VisualMember p0) {
        throw new UnsupportedOperationException();
    }

    public void clearThumbnails() {
        throw new UnsupportedOperationException();
    }

    public Object clone() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ convertToVisualMember(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public Rectangle2D getBounds() {
        throw new UnsupportedOperationException();
    }

    public VisualCanvasGroup getCanvasGroup() {
        throw new UnsupportedOperationException();
    }

    public Object[] getChildArray() {
        throw new UnsupportedOperationException();
    }

    public Paint getFill() {
        throw new UnsupportedOperationException();
    }

    public Guides getGuides() {
        throw new UnsupportedOperationException();
    }

    public int getHeight() {
        throw new UnsupportedOperationException();
    }

    public VisualMember[] getMembers() {
        throw new UnsupportedOperationException();
    }

    public Rectangle getRectangle() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getRoot() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getThumbnail(Object /*?*/ p0, Dimension p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getThumbnailState() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getTitle() {
        throw new UnsupportedOperationException();
    }

    public int getWidth() {
        throw new UnsupportedOperationException();
    }

    public void insert(VisualMember p0, int p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public boolean isFillActive() {
        throw new UnsupportedOperationException();
    }

    public void paint(Graphics2D p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void remove(VisualMember p0) {
        throw new UnsupportedOperationException();
    }

    public void setConstrainingChildren(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setLocked(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setName(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setThumbnailState(Object p0) {
        throw new UnsupportedOperationException();
    }

    public void setTransientValue(String p0, Dimension p1) {
        throw new UnsupportedOperationException();
    }

    public void setUnits(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public void setValue(String p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public void setValue(String p0, AudioEntry p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public void uncache() {
        throw new UnsupportedOperationException();
    }
}
