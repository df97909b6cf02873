/*
 * Sets one crop shape on every image in a list and keeps each image's own previous clip, so undo
 * restores the images one by one. The clips are saved only the first time the work runs; merging
 * with an earlier action of the same drag takes over that action's saved clips instead.
 */
package com.t4l.visual.action;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualImage;

import java.awt.Shape;

/** Gives images a crop mask (in each image's own coordinates), or removes it (null). */
public class SetClipAction extends Action {
	final VisualImage[] images;
	final Shape clip;
	final Object eventKey;
	Shape[] oldClips;

	public SetClipAction(DocumentEditor d, VisualImage[] images, Shape clip, Object eventKey) throws LockedException {
		super(d, images, ChangeObjectsAction.selection(d), ChangeObjectsAction.selection(d));
		this.images = images;
		this.clip = clip;
		this.eventKey = eventKey;
	}

	protected void doWork() {
		// The old clips are read only on the first run, so a redo doesn't save the clip this
		// action just set.
		if (oldClips == null) {
			oldClips = new Shape[images.length];
			for (int i = 0; i < images.length; i++) {
				oldClips[i] = images[i].getClip();
			}
		}
		for (VisualImage i : images) {
			i.setClip(clip);
		}
	}

	protected void undoWork() {
		for (int i = 0; i < images.length; i++) {
			images[i].setClip(oldClips[i]);
		}
	}

	/** Joins an earlier action of the same crop drag. */
	protected boolean concatenateAfter(Action earlier) {
		// Merging needs a non-null key equal to the earlier one and the same images in the same
		// order.
		if (eventKey == null || !(earlier instanceof SetClipAction) || !eventKey.equals(((SetClipAction) earlier).eventKey)
				|| !java.util.Arrays.equals(images, ((SetClipAction) earlier).images)) {
			return false;
		}
		// Taking the earlier saved clips makes undo go back to the clips from before the whole
		// drag.
		oldClips = ((SetClipAction) earlier).oldClips;
		return true;
	}
}
