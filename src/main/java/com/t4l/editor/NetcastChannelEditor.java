package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;

/** Base of the editors of a netcast's channel: its fields and its episodes. */
public abstract class NetcastChannelEditor extends Editor {
	public DocumentManager docManager;

	public NetcastChannelEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualNetcast || obj instanceof VisualNetcastChannel;
	}

	/** The selected channel, or the channel of the selected netcast, or null. */
	public VisualNetcastChannel getChannel() {
		Object obj = getSelectionModel().getLeadingSelection();
		if (obj instanceof VisualNetcast)
			return ((VisualNetcast) obj).getChannel();
		return obj instanceof VisualNetcastChannel ? (VisualNetcastChannel) obj : null;
	}

	public void updatePanel() {
	}

	// The channel's fields change as one undoable change each (netcast issue).
	public void setName(String name) {
		throw new UnsupportedOperationException();
	}

	public void setAuthor(String author) {
		throw new UnsupportedOperationException();
	}

	public void setCopyright(String copyright) {
		throw new UnsupportedOperationException();
	}

	public void setDescription(String description) {
		throw new UnsupportedOperationException();
	}

	public void setEmail(String email) {
		throw new UnsupportedOperationException();
	}

	public void setNetcastLink(String link) {
		throw new UnsupportedOperationException();
	}

	public void setPubdate(String date) {
		throw new UnsupportedOperationException();
	}

	public void addEpisode(VisualNetcastChannel channel, VisualNetcastEpisode episode) {
		throw new UnsupportedOperationException();
	}

	public void removeEpisode(VisualNetcastEpisode episode) {
		throw new UnsupportedOperationException();
	}
}
