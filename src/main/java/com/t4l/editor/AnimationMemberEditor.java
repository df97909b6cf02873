package com.t4l.editor;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.animation.VisualAnimationMember;
import java.util.Vector;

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

	/** Applies the settings to the selected animations as one undoable change. */
	public void setAnimationSettings(DocumentEditor docEditor, boolean loop, boolean controls, boolean autoplay) {
		Vector<VisualAnimationMember> v = new Vector<VisualAnimationMember>();
		for (Object o : getSelectionModel().getSelection())
			if (acceptsObject(o))
				v.add((VisualAnimationMember) o);
		change(docEditor, null, v.toArray(new VisualAnimationMember[v.size()]), a -> new boolean[] {a.isLooping(), a.isShowingControls(), a.isAutoplay()},
				AnimationMemberEditor::set, a -> set(a, new boolean[] {loop, controls, autoplay}));
	}

	static void set(VisualAnimationMember a, boolean[] s) {
		a.setLooping(s[0]);
		a.setShowingControls(s[1]);
		a.setAutoplay(s[2]);
	}
}
