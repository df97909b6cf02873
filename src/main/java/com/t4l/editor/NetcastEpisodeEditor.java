package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Function;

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

	/** The chosen episode of the selected channel (or of the selected netcast's), or null. */
	public VisualNetcastEpisode getEpisode() {
		Object obj = getSelectionModel().getLeadingSelection();
		VisualNetcastChannel c = obj instanceof VisualNetcast ? ((VisualNetcast) obj).getChannel() : obj instanceof VisualNetcastChannel ? (VisualNetcastChannel) obj : null;
		return c == null ? null : c.getSelectedEpisode();
	}

	/** Sets a field of the episode as one undoable change; typing in one field is undone as one. */
	void set(String field, Function<VisualNetcastEpisode, String> get, BiConsumer<VisualNetcastEpisode, String> set, String value) {
		VisualNetcastEpisode e = getEpisode();
		if (e != null && !value.equals(get.apply(e)))
			change(docManager.getSelectedDocumentEditor(), Arrays.asList(field, e), new VisualNetcastEpisode[] {e}, get, set, x -> set.accept(x, value));
	}

	public void setName(String name) {
		set("name", VisualNetcastEpisode::getName, VisualNetcastEpisode::setName, name);
	}

	public void setDescription(String description) {
		set("description", VisualNetcastEpisode::getDescription, VisualNetcastEpisode::setDescription, description);
	}
}
