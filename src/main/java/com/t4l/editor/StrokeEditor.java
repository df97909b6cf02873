package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.swing.DisplaysPanels;
import com.t4l.visual.VisualShape;
import java.awt.Color;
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

	// Changes of the outline of the selected shapes, as undoable changes (stroke issue).
	public void setStrokeActive(boolean active) {
		throw new UnsupportedOperationException();
	}

	public Paint getStrokePaint() {
		return getLeadShape() == null ? Color.black : getLeadShape().getStrokePaint();
	}

	public void setStrokePaint(Color color) {
		throw new UnsupportedOperationException();
	}

	public float getStrokeWidth() {
		return getLeadShape() == null ? 1 : getLeadShape().getStrokeWidth();
	}

	public void setStrokeWidth(float width) {
		throw new UnsupportedOperationException();
	}

	/** Turns the outline of the selected shape into a shape of its own. */
	public void extractStroke() {
		throw new UnsupportedOperationException();
	}
}
