package com.t4l.doc;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.swing.VisualCanvasPanel;
import java.awt.Component;
import java.util.Vector;
import javax.swing.tree.TreePath;

/** The selection of a window's document, which may come from its canvas panel or a tree. */
public class SimpleSelectionModel extends SelectionModel {
	/** The panel showing the document (set by its {@link FileDocumentEditor}). */
	public VisualCanvasPanel canvasPanel;
	ApplicationFrame frame;

	public SimpleSelectionModel() {
	}

	public SimpleSelectionModel(ApplicationFrame frame) {
		this.frame = frame;
	}

	/**
	 * Selects the last objects of the paths chosen in <code>source</code>; the page group is never
	 * selected itself, the page shown is selected instead.
	 */
	public boolean setSelection(Component source, TreePath[] paths) {
		VisualCanvas vc = frame == null ? null : frame.getCanvas();
		VisualCanvasGroup g = vc != null && vc.getParent() instanceof VisualCanvasGroup
		    ? (VisualCanvasGroup) vc.getParent() : null;
		Vector<Object> v = new Vector<Object>();
		addNonNullSelections(v, source, paths, vc, g);
		return setSelection(v.toArray());
	}

	/** Adds the last object of every path to <code>v</code>, skipping nulls and duplicates. */
	protected void addNonNullSelections(Vector<Object> v, Component source, TreePath[] paths,
	    VisualCanvas selectedCanvas, VisualCanvasGroup parent) {
		if (paths == null)
			return;
		for (TreePath p : paths) {
			Object o = p == null ? null : p.getLastPathComponent();
			if (o == parent)
				o = selectedCanvas;
			if (o != null && !v.contains(o))
				v.add(o);
		}
	}

	/** Adds the objects to the selection. */
	public void addObjects(Object[] objects) {
		Vector<Object> v = new Vector<Object>(java.util.Arrays.asList(getSelection()));
		v.addAll(java.util.Arrays.asList(objects));
		setSelection(v.toArray());
	}
}
