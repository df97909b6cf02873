package com.t4l.editor;

import com.t4l.action.LockedException;
import com.t4l.awt.Fillable;
import com.t4l.awt.action.SetFillAction;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import java.awt.Paint;
import java.util.Vector;

/** Base of the editors of the fill of the selected fillables (scroll panes by what they show). */
public abstract class FillableEditor extends Editor {
	DocumentManager docManager;

	public FillableEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
	}

	/** A scroll pane's content, else the object itself. */
	private static Object shown(Object o) {
		return o instanceof VisualScrollPane ? ((VisualScrollPane) o).getChildAt(0) : o;
	}

	/** The leading selection (possibly a scroll pane) if it is fillable, else null. */
	public Object getLeadFillable() {
		Object o = getSelectionModel().getLeadingSelection();
		return shown(o) instanceof Fillable ? o : null;
	}

	public Paint getPaint() {
		Object o = shown(getLeadFillable());
		return o == null ? null : ((Fillable) o).getFill();
	}

	public boolean isFillActive() {
		Object o = shown(getLeadFillable());
		return o != null && ((Fillable) o).isFillActive();
	}

	/** Whether the text of the leading text box is being edited in place. */
	public boolean isEditingTextBox() {
		Object o = shown(getSelectionModel().getLeadingSelection());
		return o instanceof VisualTextBox && ((VisualTextBox) o).isEditing();
	}

	/** Fills the accepted selected fillables as one undoable change; null turns their fill off. */
	public void setFill(Paint p, Object eventKey) {
		Vector<VectorSelectableNode> v = new Vector<VectorSelectableNode>();
		for (Object o : getSelectionModel().getSelection())
			if (shown(o) instanceof Fillable && acceptsObject(o))
				v.add((VectorSelectableNode) shown(o));
		DocumentEditor d = docManager.getSelectedDocumentEditor();
		try {
			if (d != null && !v.isEmpty())
				d.getActionManager().perform(new SetFillAction(d, v.toArray(new VectorSelectableNode[v.size()]), p, eventKey));
		} catch (LockedException e) {
		}
	}
}
