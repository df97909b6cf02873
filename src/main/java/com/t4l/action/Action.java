package com.t4l.action;

import com.t4l.doc.DocumentEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.xml.XMLTag;
import com.t4l.xml.XMLZipReader;
import com.t4l.xml.XMLZipWriter;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.AbstractAction;

/**
 * A change of a document that can be undone. The ActionManager performs it (doWork), keeps it in
 * the history, and undoes (undoWork) or redoes it; it then selects what the action says. It is a
 * Swing action too: the document's listeners receive it as the event source, and invoking it
 * performs it on its document.
 * <p>
 * A locked object can't be changed: the constructor throws LockedException when one of the
 * changed objects is a locked page or member. (An action that locks or unlocks objects names no
 * changed objects.)
 */
public abstract class Action extends AbstractAction {
	protected DocumentEditor documentEditor;
	Object[] changed = new Object[0], selectionBefore, selectionAfter;

	protected Action() {
	}

	/** An action changing some objects, which are selected afterwards. */
	public Action(DocumentEditor editor, Object[] changed) throws LockedException {
		this(editor, changed, selection(editor), changed);
	}

	/**
	 * @param before the selection restored by undo.
	 * @param after the selection made by perform and redo.
	 */
	public Action(DocumentEditor editor, Object[] changed, Object[] before, Object[] after) throws LockedException {
		documentEditor = editor;
		this.changed = changed == null ? new Object[0] : changed;
		selectionBefore = before;
		selectionAfter = after;
		checkLocks(this.changed, false);
	}

	/** Throws if one of the objects is locked (with <code>membersOnly</code>, only locked members count). */
	static void checkLocks(Object[] objects, boolean membersOnly) throws LockedException {
		for (Object o : objects) {
			if (o instanceof VisualComponent && ((VisualComponent) o).isLocked() && (!membersOnly || o instanceof VisualMember))
				throw new LockedException();
		}
	}

	public void actionPerformed(ActionEvent e) {
		try {
			documentEditor.getActionManager().perform(this);
		} catch (LockedException x) {
			throw new RuntimeException(x);
		}
	}

	static Object[] selection(DocumentEditor e) {
		return e == null || e.getSelectionModel() == null ? null : e.getSelectionModel().getSelection();
	}

	/** Makes the change. */
	protected abstract void doWork() throws Exception;

	/** Takes the change back. */
	protected abstract void undoWork() throws Exception;

	/**
	 * Called after this action was done, with the action done before it: true makes the two one
	 * undo step (this action then takes over what the earlier one undoes, and replaces it).
	 */
	protected boolean concatenateAfter(Action earlier) {
		return false;
	}

	/** Whether this action is undone and redone together with the action done before it. */
	public boolean isTransparent() {
		return false;
	}

	public Object[] getChangedObjects() {
		return changed;
	}

	/** @param deep whether the descendants of the changed objects are included. */
	public Object[] getChangedObjects(boolean deep) {
		if (!deep) return changed;
		Vector<Object> v = new Vector<Object>();
		for (Object o : changed) {
			v.add(o);
			if (o instanceof VectorSelectableNode) addDescendants((VectorSelectableNode) o, v);
		}
		return v.toArray();
	}

	static void addDescendants(VectorSelectableNode n, Vector<Object> v) {
		for (VectorSelectableNode c : n.getChildArray()) {
			v.add(c);
			addDescendants(c, v);
		}
	}

	/** The root of the document the first changed object belongs to. */
	public VectorSelectableNode getDocumentRoot() {
		for (Object o : changed) {
			if (o instanceof VectorSelectableNode) return ((VectorSelectableNode) o).getRoot();
		}
		return null;
	}

	public void setSelectionAfterAction(Object[] selection) {
		selectionAfter = selection;
	}

	void select(Object[] selection) {
		if (documentEditor != null && documentEditor.getSelectionModel() != null)
			documentEditor.getSelectionModel().setSelection(selection);
	}

	/**
	 * Reads back a member written by {@link #writeObject}. Its references to other objects of the
	 * document (such as links to pages) point to them again.
	 */
	public VisualMember readObject(File file) throws Exception {
		XMLZipReader r = new XMLZipReader(file.toURI().toURL(), -1, null, null, null);
		r.read();
		VisualMember m = VisualMember.createVisualMember(r.getMainTag(), r.resourceMap, null);
		m.resolveReferences(getDocumentRoot());
		return m;
	}

	/** Saves the state of a member (its XML and media) in a temporary file, for undo and redo. */
	public File writeObject(VisualMember member) throws Exception {
		Hashtable<String, byte[]> media = new Hashtable<String, byte[]>();
		XMLTag tag = member.toXML(media);
		File f = File.createTempFile("undo", ".xml.zip");
		f.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			zip.putNextEntry(new ZipEntry(XMLZipWriter.MAIN_ENTRY));
			XMLZipWriter.write(tag, zip);
			for (Map.Entry<String, byte[]> e : media.entrySet()) {
				zip.putNextEntry(new ZipEntry(e.getKey()));
				zip.write(e.getValue());
			}
		}
		return f;
	}
}
