package com.t4l.visual.action;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.audio.AudioEntry;
import com.t4l.audio.AudioUtilities;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SelectionModel;
import com.t4l.tree.VectorSelectableNode;

/** Sets the sound (an AudioEntry under AudioUtilities.KEY_AUDIO) of pages; null removes it. */
public class SetAudio extends Action {
	final Object[] pages;
	final AudioEntry audio;
	Object[] oldAudio;

	/**
	 * @param d the document editor, or null.
	 * @param selection the selection kept before and after, or null to leave it alone.
	 * @param eventKey the gesture that set it (unused: each sound is its own step).
	 */
	public SetAudio(DocumentEditor d, Object[] pages, SelectionModel selection, AudioEntry audio, Object eventKey) throws LockedException {
		super(d, pages, selection == null ? null : selection.getSelection(), selection == null ? null : selection.getSelection());
		this.pages = pages;
		this.audio = audio;
	}

	protected void doWork() {
		if (oldAudio == null) {
			oldAudio = new Object[pages.length];
			for (int i = 0; i < pages.length; i++) {
				oldAudio[i] = ((VectorSelectableNode) pages[i]).getValue(AudioUtilities.KEY_AUDIO);
			}
		}
		for (Object p : pages) {
			((VectorSelectableNode) p).setValue(AudioUtilities.KEY_AUDIO, audio);
		}
	}

	protected void undoWork() {
		for (int i = 0; i < pages.length; i++) {
			((VectorSelectableNode) pages[i]).setValue(AudioUtilities.KEY_AUDIO, oldAudio[i]);
		}
	}

	protected boolean concatenateAfter(Action earlier) {
		return false;
	}
}
