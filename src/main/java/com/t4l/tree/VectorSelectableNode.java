package com.t4l.tree;

import com.t4l.visual.VisualTable;
import java.util.Enumeration;
import javax.swing.tree.TreeNode;

public class VectorSelectableNode implements TreeNode {
    public static Object[] sort(Object[] p0) {
        throw new UnsupportedOperationException();
    }

    public Enumeration<? extends TreeNode> children() {
        throw new UnsupportedOperationException();
    }

    public boolean getAllowsChildren() {
        throw new UnsupportedOperationException();
    }

    public TreeNode getChildAt(int p0) {
        throw new UnsupportedOperationException();
    }

    public int getChildCount() {
        throw new UnsupportedOperationException();
    }

    public long getID() {
        throw new UnsupportedOperationException();
    }

    public int getIndex(TreeNode p0) {
        throw new UnsupportedOperationException();
    }

    public VectorSelectableNode getObjectID(long p0) {
        throw new UnsupportedOperationException();
    }

    public TreeNode getParent() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getUniqueID() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getValue(String p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isChildOf(Class p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isChildOf(VisualTable p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isDescendantOf(VisualTable p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isLeaf() {
        throw new UnsupportedOperationException();
    }
}
