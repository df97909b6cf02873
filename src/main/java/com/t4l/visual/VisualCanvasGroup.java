package com.t4l.visual;

import com.t4l.tree.VectorSelectableNode;
import com.t4l.xml.XMLTag;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class VisualCanvasGroup extends VectorSelectableNode {
    public VisualCanvasGroup(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public VisualCanvasGroup(XMLTag p0, Hashtable p1, Object /*?*/ p2, boolean p3, Object /*?*/ p4, Object /*?*/ p5) {
        throw new UnsupportedOperationException();
    }

    public void add(VisualCanvas p0) {
        throw new UnsupportedOperationException();
    }

    public void addAll(int p0, Vector p1) {
        throw new UnsupportedOperationException();
    }

    public void assign(VisualCanvasGroup p0) {
        throw new UnsupportedOperationException();
    }

    public void assign(VisualCanvasGroup p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void cache() {
        throw new UnsupportedOperationException();
    }

    public void clearThumbnails() {
        throw new UnsupportedOperationException();
    }

    public VisualCanvas[] getAllCanvases() {
        throw new UnsupportedOperationException();
    }

    public VisualCanvas getCanvas(int p0) {
        throw new UnsupportedOperationException();
    }

    public int getCanvasCount() {
        throw new UnsupportedOperationException();
    }

    public VisualCanvas[] getCanvases() {
        throw new UnsupportedOperationException();
    }

    public Hashtable getFamily(String p0) {
        throw new UnsupportedOperationException();
    }

    public int getIndexOfCanvas(VisualCanvas p0) {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getNextCanvas(VisualCanvas p0) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getPreviousCanvas(VisualCanvas p0) {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getTransientValue(String p0) {
        throw new UnsupportedOperationException();
    }

    public Map getTransientValues() {
        throw new UnsupportedOperationException();
    }

    public void insert(VisualCanvas p0) {
        throw new UnsupportedOperationException();
    }

    public void removeAll() {
        throw new UnsupportedOperationException();
    }

    public void setName(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setTransientValue(String p0, Object p1) {
        throw new UnsupportedOperationException();
    }

    public void setValue(String p0, Object p1) {
        throw new UnsupportedOperationException();
    }

    public void updateLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }
}
