package com.t4l.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualMember;

/** Base of the editors that rotate the selected members in steps and to an angle. */
public abstract class RotatableEditor extends Editor {
	ApplicationFrame frame;

	public RotatableEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualMember;
	}

	/** Whether each selected member turns about its own centre rather than all about one. */
	public boolean isRotatingSeparately() {
		return false;
	}

	// Rotation of the selection, in degrees, as undoable changes (rotation issue).
	public double getRotation() {
		throw new UnsupportedOperationException();
	}

	public void setRotation(int degrees) {
		throw new UnsupportedOperationException();
	}

	public void rotateClockwise() {
		throw new UnsupportedOperationException();
	}

	public void rotateCounterClockwise() {
		throw new UnsupportedOperationException();
	}

	/** Asks for an angle in a dialog with this title and rotates to it. */
	public void rotate(String dialogTitle) {
		throw new UnsupportedOperationException();
	}
}
