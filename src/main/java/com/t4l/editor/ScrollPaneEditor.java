package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.VisualScrollPane;

/** Base of the editors that turn a scroll pane's vertical scroll bar on and off. */
public abstract class ScrollPaneEditor extends Editor {
	DocumentManager docManager;

	public ScrollPaneEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualScrollPane && ((VisualScrollPane) obj).isVerticalScrollBarCapable();
	}

	/** Whether the leading selected scroll pane shows its vertical scroll bar. */
	public boolean isVerticalScrollBarVisible() {
		Object obj = getSelectionModel().getLeadingSelection();
		return obj instanceof VisualScrollPane && ((VisualScrollPane) obj).isVerticalScrollBarVisible();
	}

	// Changed as one undoable change (text issue).
	public void setVerticalScrollBarVisible(boolean visible) {
		throw new UnsupportedOperationException();
	}
}
