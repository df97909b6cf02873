package com.t4l.tree;

import javax.swing.tree.TreeNode;

/** A selectable object that sits in a document tree. */
public interface SelectableTreeNode extends TreeNode {
	long getID();

	String getName();
}
