/*
 * Stores the document manager for the netcast look editors and accepts only a VisualNetcast as an
 * object they can edit.
 */
package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.netcast.VisualNetcast;

/** Base of the editors of a netcast's look. */
public abstract class NetcastEditor extends Editor {
	DocumentManager docManager;

	public NetcastEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualNetcast;
	}
}
