package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.swing.VisualCanvasPanel;

/** Handles on the nodes of a selected shape's path. */
public class VisualShapeControls extends VisualComponentControls {
	/** Whether clicking a shape's outline adds a node (for every panel). */
	static boolean addingPointsEnabled = true;

	public VisualShapeControls(VisualCanvasPanel vcp, DocumentEditor d) {
		super(vcp, d);
	}

	public static void setAddingPointsEnabled(boolean b) {
		addingPointsEnabled = b;
	}
}
