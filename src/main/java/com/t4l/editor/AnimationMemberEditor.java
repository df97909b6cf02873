package com.t4l.editor;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.animation.VisualAnimationMember;

/** Base of the editors of an animation's loop, controls and autoplay settings. */
public abstract class AnimationMemberEditor extends Editor {
	DocumentManager docManager;

	public AnimationMemberEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualAnimationMember;
	}

	/** The leading selection if it is an animation, else null. */
	public VisualAnimationMember getAnimation() {
		Object obj = getSelectionModel().getLeadingSelection();
		return obj instanceof VisualAnimationMember ? (VisualAnimationMember) obj : null;
	}

	public DocumentManager getDocumentManager() {
		return docManager;
	}

	/** Applies the settings to the selected animations as one undoable change (animation issue). */
	public void setAnimationSettings(DocumentEditor docEditor, boolean loop, boolean controls, boolean autoplay) {
		throw new UnsupportedOperationException();
	}
}
