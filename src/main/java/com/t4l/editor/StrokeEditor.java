package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.swing.DisplaysPanels;
import com.t4l.visual.VisualShape;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.action.ChangeObjectsAction;
import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Vector;
import java.awt.Paint;

/** Base of the editors of the selected shapes' outline: on or off, colour and width. */
public abstract class StrokeEditor extends Editor {
	DocumentManager docManager;
	DisplaysPanels displayer;

	public StrokeEditor(SelectionModel selectionModel, DocumentManager docManager, DisplaysPanels displayer) {
		super(selectionModel);
		this.docManager = docManager;
		this.displayer = displayer;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualShape;
	}

	/** The leading selected shape, whose outline the editor shows; null if there is none. */
	VisualShape getLeadShape() {
		Object obj = getSelectionModel().getLeadingSelection();
		return obj instanceof VisualShape ? (VisualShape) obj : null;
	}

	public boolean isStrokeActive() {
		return getLeadShape() != null && getLeadShape().isStrokeActive();
	}

	/** The accepted selected shapes. */
	VisualShape[] getShapes() {
		Vector<VisualShape> v = new Vector<VisualShape>();
		for (Object o : getSelectionModel().getSelection())
			if (acceptsObject(o))
				v.add((VisualShape) o);
		return v.toArray(new VisualShape[v.size()]);
	}

	// Changes of the outline of the selected shapes, as undoable changes; a drag is one change.
	public void setStrokeActive(boolean active) {
		change(docManager.getSelectedDocumentEditor(), null, getShapes(), VisualShape::isStrokeActive, VisualShape::setStrokeActive, s -> s.setStrokeActive(active));
	}

	public Paint getStrokePaint() {
		return getLeadShape() == null ? Color.black : getLeadShape().getStrokePaint();
	}

	public void setStrokePaint(Color color) {
		change(docManager.getSelectedDocumentEditor(), gesture("stroke paint"), getShapes(), VisualShape::getStrokePaint, VisualShape::setStrokePaint, s -> s.setStrokePaint(color));
	}

	public float getStrokeWidth() {
		return getLeadShape() == null ? 1 : getLeadShape().getStrokeWidth();
	}

	public void setStrokeWidth(float width) {
		change(docManager.getSelectedDocumentEditor(), gesture("stroke width"), getShapes(), VisualShape::getStrokeWidth, VisualShape::setStrokeWidth, s -> s.setStrokeWidth(width));
	}

	/**
	 * Turns the outline of the selected shape into a shape of its own, filled with the outline's
	 * paint, just above it; the shape loses its outline. One undoable change.
	 */
	public void extractStroke() {
		final VisualShape s = getLeadShape();
		if (s == null || !s.isStrokeActive() || s.getParent() == null)
			return;
		final VectorSelectableNode p = (VectorSelectableNode) s.getParent();
		final VisualShape outline = new VisualShape(new BasicStroke(s.getStrokeWidth(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND).createStrokedShape(s.getShape()));
		outline.setFill(s.getStrokePaint());
		outline.setStrokeActive(false);
		DocumentEditor d = docManager.getSelectedDocumentEditor();
		try {
			ChangeObjectsAction a = new ChangeObjectsAction(d, new Object[] {s, p}, () -> {
				s.setStrokeActive(false);
				p.insertChild(outline, p.getIndex(s) + 1);
			}, () -> {
				p.removeChild(outline);
				s.setStrokeActive(true);
			});
			a.setSelectionAfterAction(new Object[] {outline});
			d.getActionManager().perform(a);
		} catch (LockedException e) {
		}
	}
}
