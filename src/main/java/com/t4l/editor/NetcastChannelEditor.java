package com.t4l.editor;

import com.t4l.action.AddAction;
import com.t4l.action.LockedException;
import com.t4l.action.RemoveAction;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Function;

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

	/**
	 * Sets a field of the channel as one undoable change; successive changes of one field (typing)
	 * are undone as one.
	 */
	void set(String field, Function<VisualNetcastChannel, String> get, BiConsumer<VisualNetcastChannel, String> set, String value) {
		VisualNetcastChannel c = getChannel();
		if (c != null && !value.equals(get.apply(c)))
			change(docManager.getSelectedDocumentEditor(), Arrays.asList(field, c), new VisualNetcastChannel[] {c}, get, set, x -> set.accept(x, value));
	}

	public void setName(String name) {
		set("name", VisualNetcastChannel::getName, VisualNetcastChannel::setName, name);
	}

	public void setAuthor(String author) {
		set("author", VisualNetcastChannel::getAuthor, VisualNetcastChannel::setAuthor, author);
	}

	public void setCopyright(String copyright) {
		set("copyright", VisualNetcastChannel::getCopyright, VisualNetcastChannel::setCopyright, copyright);
	}

	public void setDescription(String description) {
		set("description", VisualNetcastChannel::getDescription, VisualNetcastChannel::setDescription, description);
	}

	public void setEmail(String email) {
		set("email", VisualNetcastChannel::getEmail, VisualNetcastChannel::setEmail, email);
	}

	public void setNetcastLink(String link) {
		set("link", VisualNetcastChannel::getNetcastLink, VisualNetcastChannel::setNetcastLink, link);
	}

	public void setPubdate(String date) {
		set("pubdate", VisualNetcastChannel::getPubDate, VisualNetcastChannel::setPubDate, date);
	}

	/** Adds the episode at the end of the channel and chooses it, as one undoable change; the selection stays. */
	public void addEpisode(VisualNetcastChannel channel, VisualNetcastEpisode episode) {
		DocumentEditor d = docManager.getSelectedDocumentEditor();
		try {
			AddAction a = new AddAction(d, channel, episode, channel.getChildCount(), false, 0);
			a.addActionHook(() -> channel.setSelectedEpisode(episode));
			a.setSelectionAfterAction(d.getSelectionModel().getSelection());
			d.getActionManager().perform(a);
		} catch (LockedException e) {
		}
	}

	/** Removes the episode from its channel as one undoable change; the selection stays. */
	public void removeEpisode(VisualNetcastEpisode episode) {
		DocumentEditor d = docManager.getSelectedDocumentEditor();
		if (episode == null || d == null)
			return;
		try {
			RemoveAction a = new RemoveAction(d, new Object[] {episode});
			a.setSelectionAfterAction(d.getSelectionModel().getSelection());
			d.getActionManager().perform(a);
		} catch (LockedException e) {
		}
	}
}
