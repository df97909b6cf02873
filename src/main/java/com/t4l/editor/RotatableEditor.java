package com.t4l.editor;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.controls.VisualComponentControls;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Vector;
import javax.swing.JOptionPane;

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

	/** The accepted selected members to turn; a member of a button stands for the button. */
	VisualMember[] getMembers() {
		Vector<VisualMember> v = new Vector<VisualMember>();
		for (Object o : getSelectionModel().getSelection()) {
			if (!(o instanceof VisualMember) || !acceptsObject(o))
				continue;
			VisualMember m = (VisualMember) o;
			VisualGroup g = m.getParentGroup(m);
			if (g != null && g.isButton())
				m = g;
			if (!v.contains(m))
				v.add(m);
		}
		return topMembers(v);
	}

	static double rotation(VisualMember m) {
		AffineTransform t = m.getTransform();
		return Math.toDegrees(Math.atan2(t.getShearY(), t.getScaleX()));
	}

	/**
	 * Turns the members by degrees clockwise as one undoable change (to an angle when absolute),
	 * each about its own centre or all about the centre of their bounds.
	 */
	void rotate(double degrees, boolean absolute) {
		VisualMember[] m = getMembers();
		if (m.length == 0)
			return;
		Rectangle2D all = VisualComponentControls.getBounds(m);
		AffineTransform[] t = new AffineTransform[m.length];
		for (int i = 0; i < m.length; i++) {
			Rectangle2D r = isRotatingSeparately() ? m[i].getBounds() : all;
			double a = absolute ? degrees - rotation(isRotatingSeparately() ? m[i] : m[0]) : degrees;
			t[i] = AffineTransform.getRotateInstance(Math.toRadians(a), r.getCenterX(), r.getCenterY());
		}
		transform(frame.getDocumentEditor(), m, t);
	}

	/** Turns the selection to an angle (degrees clockwise) as one undoable change. */
	public void setRotation(int degrees) {
		rotate(degrees, true);
	}

	public void rotateClockwise() {
		rotate(90, false);
	}

	public void rotateCounterClockwise() {
		rotate(-90, false);
	}

	/** Asks for an angle in a dialog with this title and rotates to it. */
	public void rotate(String dialogTitle) {
		Object s = JOptionPane.showInputDialog(frame, Tech4Learning.strings.get("RotatableEditor.angle"), dialogTitle, JOptionPane.PLAIN_MESSAGE, null, null, Long.toString(Math.round(getRotation())));
		try {
			if (s != null)
				setRotation((int) Math.round(Double.parseDouble(s.toString().trim())));
		} catch (NumberFormatException e) {
		}
	}
}
