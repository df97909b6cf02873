package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.swing.VisualCanvasPanel;

/** Handles that move and stretch a member's gradient or texture fill. */
public class VisualPaintControls extends VisualComponentControls {
	public VisualPaintControls(VisualCanvasPanel vcp, DocumentEditor d) {
		super(vcp, d);
	}
}
