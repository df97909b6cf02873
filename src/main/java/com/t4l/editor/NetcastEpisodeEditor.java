package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;

/** Base of the editors of the selected episode of a netcast's channel. */
public abstract class NetcastEpisodeEditor extends Editor {
	DocumentManager docManager;

	public NetcastEpisodeEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualNetcast || obj instanceof VisualNetcastChannel;
	}

	public void updatePanel() {
	}

	// The episode's fields change as one undoable change each (netcast issue).
	public void setName(String name) {
		throw new UnsupportedOperationException();
	}

	public void setDescription(String description) {
		throw new UnsupportedOperationException();
	}
}
