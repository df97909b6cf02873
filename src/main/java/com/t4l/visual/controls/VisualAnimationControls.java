package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;

/** Play controls on animation and movie members. */
public class VisualAnimationControls extends VisualComponentControls {
	public VisualAnimationControls(DroppableVisualCanvasPanel vcp, DocumentEditor d) {
		super(vcp, d);
	}
}
