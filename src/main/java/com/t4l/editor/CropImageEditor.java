package com.t4l.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualImage;
import java.awt.Shape;
import javax.swing.JMenu;

/** Base of the editors that crop images: a crop mask on or off, and the cropping mode. */
public abstract class CropImageEditor extends Editor {
	ApplicationFrame frame;
	boolean cropping;

	public CropImageEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualImage;
	}

	public void updateObjectMenu(JMenu menu) {
	}

	/** True when the leading selected image has a crop mask. */
	public boolean hasCropping() {
		Object obj = getSelectionModel().getLeadingSelection();
		return obj instanceof VisualImage && ((VisualImage) obj).getClip() != null;
	}

	/** True while the canvas is in cropping mode (which setCropping turns on and off). */
	public boolean isCropping() {
		return cropping;
	}

	public void setCropping(boolean cropping) {
		throw new UnsupportedOperationException();
	}

	/** Sets the crop mask of the selected images; null removes it. */
	public void setCropping(Shape clip, Object eventKey) {
		throw new UnsupportedOperationException();
	}

	public void setDefaultCropping() {
		throw new UnsupportedOperationException();
	}
}
