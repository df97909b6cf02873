package com.t4l.tree;

import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.tree.TreeNode;

/**
 * The position of a node as the child indices from the root down, e.g. [0, 2] for the third
 * child of the root's first child. Positions sort in document order.
 */
public class TreePosition implements Comparable<TreePosition> {
	final int[] path;

	public TreePosition(TreeNode node) {
		int depth = 0;
		for (TreeNode n = node; n.getParent() != null; n = n.getParent()) {
			depth++;
		}
		path = new int[depth];
		for (TreeNode n = node; n.getParent() != null; n = n.getParent()) {
			path[--depth] = n.getParent().getIndex(n);
		}
	}

	public int compareTo(TreePosition other) {
		return Arrays.compare(path, other.path);
	}

	public String toString() {
		return Arrays.toString(path);
	}

	/** Prints the tree under a node, one line per node with its position and class. */
	public static void println(Object node, PrintStream out) {
		if (!(node instanceof TreeNode)) {
			out.println(node);
			return;
		}
		TreeNode n = (TreeNode) node;
		TreePosition p = new TreePosition(n);
		char[] indent = new char[p.path.length * 2];
		Arrays.fill(indent, ' ');
		out.println(new String(indent) + p + " " + n.getClass().getName() + " " + n);
		for (int i = 0; i < n.getChildCount(); i++) {
			println(n.getChildAt(i), out);
		}
	}
}
