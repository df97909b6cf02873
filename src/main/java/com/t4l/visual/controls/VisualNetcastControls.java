package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;

/** Episode controls on netcast members (dropped sound and movie files become episodes). */
public class VisualNetcastControls extends VisualComponentControls {
	public VisualNetcastControls(DroppableVisualCanvasPanel vcp, DocumentEditor d) {
		super(vcp, d);
	}
}
