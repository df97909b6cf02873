package com.t4l.editor;

import com.t4l.awt.HasTransparency;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;

/** Base of the editors of the opacity of the selected members that have one. */
public abstract class TransparencyEditor extends Editor {
	public TransparencyEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof HasTransparency;
	}
}
