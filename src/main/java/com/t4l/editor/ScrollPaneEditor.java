package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.VisualScrollPane;
import java.util.Vector;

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

	/** Shows or hides the vertical scroll bar of the selected scroll panes as one undoable change. */
	public void setVerticalScrollBarVisible(boolean visible) {
		Vector<VisualScrollPane> v = new Vector<VisualScrollPane>();
		for (Object o : getSelectionModel().getSelection())
			if (acceptsObject(o))
				v.add((VisualScrollPane) o);
		change(docManager.getSelectedDocumentEditor(), null, v.toArray(new VisualScrollPane[v.size()]), VisualScrollPane::isVerticalScrollBarVisible,
				VisualScrollPane::setVerticalScrollBarVisible, p -> p.setVerticalScrollBarVisible(visible));
	}
}
