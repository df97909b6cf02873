package com.t4l.visual;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.raster.filters.ImageFilter;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.xml.XMLTag;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import javax.swing.tree.TreeNode;

public class VisualMember extends VisualComponent {
    public static final Hashtable DRAG_HASHTABLE = null;

    public static boolean SUPPORT_ANIMATIONS;

    public static void assignInterestingAttributes(VisualMember p0, VisualMember p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public static VisualMember[] createVisualMember(Object p0, FeedbackMonitor p1) {
        throw new UnsupportedOperationException();
    }

    public static VisualMember[] createVisualMember(File p0, Object /*?*/ p1, ApplicationFrame p2) {
        throw new UnsupportedOperationException();
    }

    public static VisualMember[] createVisualMember(URL p0, FeedbackMonitor p1, ApplicationFrame p2) {
        throw new UnsupportedOperationException();
    }

    public static VisualMember createVisualMember(XMLTag p0, Hashtable p1, Object /*?*/ p2) {
        throw new UnsupportedOperationException();
    }

    public static boolean supportsXMLType(String p0) {
        throw new UnsupportedOperationException();
    }

    public void assign(Object p0) {
        throw new UnsupportedOperationException();
    }

    public Object clone() {
        throw new UnsupportedOperationException();
    }

    public Rectangle2D getBounds() {
        throw new UnsupportedOperationException();
    }

    public TreeNode[] getChildArray() {
        throw new UnsupportedOperationException();
    }

    public int getHeight() {
        throw new UnsupportedOperationException();
    }

    public Object[] getLinks(Class p0) {
        throw new UnsupportedOperationException();
    }

    public VisualGroup getParentGroup(VisualMember p0) {
        throw new UnsupportedOperationException();
    }

    public int getWidth() {
        throw new UnsupportedOperationException();
    }

    public void setDirty(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setImageFilter(ImageFilter[] p0) {
        throw new UnsupportedOperationException();
    }

    public void setLink(Object p0) {
        throw new UnsupportedOperationException();
    }

    public void setLinkType(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public void setLocked(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setName(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setValue(String p0, Boolean p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public void transform(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public void translate(int p0, int p1) {
        throw new UnsupportedOperationException();
    }
}
