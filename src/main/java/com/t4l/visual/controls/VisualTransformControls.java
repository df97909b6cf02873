package com.t4l.visual.controls;

import com.t4l.doc.DocumentEditor;
import com.t4l.visual.swing.VisualCanvasPanel;

/** Handles that move, resize and rotate the selected members. */
public class VisualTransformControls extends VisualComponentControls {
	boolean flippingSupported = true;

	public VisualTransformControls(VisualCanvasPanel vcp, DocumentEditor d) {
		super(vcp, d);
	}

	/** Whether dragging a handle across the opposite side flips the member. */
	public void setFlippingSupported(boolean b) {
		flippingSupported = b;
	}

	public boolean flipHorizontal() {
		throw new UnsupportedOperationException();
	}

	public boolean flipVertical() {
		throw new UnsupportedOperationException();
	}
}
