/*
 * Undoable edit that repoints document members from broken file links to the files the user chose.
 * The constructor picks the affected members and copies the replacement map. doWork snapshots each
 * member once, keyed by ID, then applies the replacements; undoWork restores from that snapshot.
 */
package com.t4l.wb;

import com.t4l.action.Action;
import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTextBox;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class ReplaceLinksAction extends Action {
	Hashtable fixedLinks;
	Hashtable originals;

	/**
	 * Walks every broken file key that has a replacement and gathers its stored value, either one
	 * VisualMember or a Vector of them; other value types are skipped, and a member listed under
	 * two keys appears twice.
	 */
	private static VisualMember[] getChangedMembers(Hashtable fixedLinks,
	Hashtable brokenLinks) {
		Vector members = new Vector();
		Enumeration e = brokenLinks.keys();
		
		while (e.hasMoreElements()) {
			File badFile = (File) e.nextElement();
			if (fixedLinks.containsKey(badFile)) {
				Object linked = brokenLinks.get(badFile);
				if (linked instanceof VisualMember) {
					members.add(linked);
				} else if (linked instanceof Vector) {
					members.addAll((Vector) linked);
				}
			}
		}
		
		return (VisualMember[]) members.toArray(new VisualMember[members.size()]);
	}
	
	public ReplaceLinksAction(DocumentEditor docEditor, Hashtable fixedLinks,
	Hashtable brokenLinks) throws LockedException {
		super(docEditor, getChangedMembers(fixedLinks, brokenLinks), docEditor
		.getSelectionModel().getSelection(), docEditor.getSelectionModel()
		.getSelection());
		// A shallow copy, so later changes to the caller's map do not alter what this action
		// replays.
		this.fixedLinks = (Hashtable) fixedLinks.clone();
	}

	protected boolean concatenateAfter(Action earlierAction) {
		return false;
	}

	protected void doWork() throws Exception {
		Object[] changedObjects = getChangedObjects();
		// The snapshot is taken only on the first run, so a redo keeps the pre-change state. The
		// loop also finishes before any member changes, so duplicates still record original
		// values.
		if (originals == null) {
			originals = new Hashtable();
			for (int i = 0; i < changedObjects.length; i++) {
				VisualMember m = (VisualMember) changedObjects[i];
				// Text boxes are cloned whole because their change goes through replaceLinks with
				// the whole map rather than one link.
				if (m instanceof VisualTextBox) {
					originals.put(new Long(m.getID()), m.clone());
				} else {
					originals.put(new Long(m.getID()), m.getLink());
				}
			}
		}
		for (int i = 0; i < changedObjects.length; i++) {
			VisualMember m = (VisualMember) changedObjects[i];
			if (m instanceof VisualTextBox) {
				((VisualTextBox) m).replaceLinks(fixedLinks);
			} else {
				File badFile = (File) m.getLink();
				// A link missing from the map becomes null, since Hashtable.get returns null for
				// an absent key.
				m.setLink(fixedLinks.get(badFile));
			}
		}
	}

	protected void undoWork() throws Exception {
		Object[] changedObjects = getChangedObjects();
		for (int i = 0; i < changedObjects.length; i++) {
			VisualMember m = (VisualMember) changedObjects[i];
			Object original = originals.get(new Long(m.getID()));
			// Cloned text boxes are copied back with assign; anything else is a saved link, even a
			// null one.
			if (original instanceof VisualMember) {
				m.assign(original);
			} else {
				m.setLink(original);
			}
		}
	}
}
