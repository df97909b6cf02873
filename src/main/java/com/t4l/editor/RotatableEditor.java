package com.t4l.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualMember;
import java.awt.geom.AffineTransform;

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

	/** The rotation of the leading selected member, in degrees clockwise (0 when none is selected). */
	public double getRotation() {
		Object obj = getSelectionModel().getLeadingSelection();
		if (!(obj instanceof VisualMember))
			return 0;
		AffineTransform t = ((VisualMember) obj).getTransform();
		return Math.toDegrees(Math.atan2(t.getShearY(), t.getScaleX()));
	}

	// Changes of the rotation, as undoable changes (rotation issue).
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
