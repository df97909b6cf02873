package com.t4l.visual.swing;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.controls.VisualComponentControls;
import com.t4l.visual.controls.VisualPaintControls;
import com.t4l.visual.controls.VisualShapeControls;
import com.t4l.visual.controls.VisualTransformControls;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * A page view that edits: it owns the on-page controls (transform handles, shape nodes, paint
 * handles, ...) and accepts drops of files, URLs, pages and members. Subclasses adjust the controls
 * in {@link #initializeVisualComponentControls()}; the controls are published in the document
 * editor as "visual transform controls", "visual shape controls" and "visual paint controls".
 */
public class DroppableVisualCanvasPanel extends VisualCanvasPanel {
	VisualComponentControls[] controls;
	float dragAlpha = 0.5f;

	public DroppableVisualCanvasPanel(DocumentEditor d) {
		super(d);
		controls = initializeVisualComponentControls();
		for (VisualComponentControls c : controls) {
			String key = c instanceof VisualPaintControls ? "visual paint controls" : c instanceof VisualShapeControls ? "visual shape controls"
					: c instanceof VisualTransformControls ? "visual transform controls" : null;
			if (key != null && d != null) {
				d.set(key, c);
			}
		}
	}

	/** Creates the controls; later ones see drops first and paint on top. */
	public VisualComponentControls[] initializeVisualComponentControls() {
		return new VisualComponentControls[] {new VisualTransformControls(this, getDocumentEditor()), new VisualShapeControls(this, getDocumentEditor()),
				new VisualPaintControls(this, getDocumentEditor())};
	}

	public VisualComponentControls[] getVisualComponentControls() {
		return controls;
	}

	public ApplicationFrame getApplicationFrame() {
		return (ApplicationFrame) SwingUtilities.getAncestorOfClass(ApplicationFrame.class, this);
	}

	/** The opacity of members while they are dragged. */
	public void setDragAlpha(float alpha) {
		dragAlpha = alpha;
	}

	public boolean isDropEnabled() {
		return isEnabled();
	}

	/** Whether a drop on c should become its fill rather than a new member. */
	public boolean isDropFillable(VisualComponent c, Transferable tf, DataFlavor[] df) {
		return c instanceof com.t4l.awt.Fillable && !c.isLocked();
	}

	/** Offers a contextual menu for c at a point; true if one is shown. */
	public boolean showContextualMenu(int mode, VisualComponent c, Point p) {
		return false;
	}

	public boolean isPopupVisible() {
		throw new UnsupportedOperationException();
	}

	/** Whether guides stay within the contents' size. */
	public boolean isConstrainingGuidesToContents() {
		return false;
	}

	public boolean areGuidesEditable() {
		return true;
	}

	/** Called when playback pauses. */
	public void pauseAnimations() {
	}

	public void drop(DropTargetDropEvent e) {
		throw new UnsupportedOperationException();
	}

	public VisualMember[] drop(Object[] objects, Point p) throws Exception {
		throw new UnsupportedOperationException();
	}

	public VisualMember[] drop(Object object, Point p) throws Exception {
		throw new UnsupportedOperationException();
	}

	public boolean duplicateSelection(DocumentEditor d, boolean offset) {
		throw new UnsupportedOperationException();
	}

	public VisualComponent getComponentAtPoint(Point2D p, boolean p1, boolean p2) {
		throw new UnsupportedOperationException();
	}

	public void setAction(AbstractAction a) {
		throw new UnsupportedOperationException();
	}
}
