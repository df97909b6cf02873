package com.t4l.editor;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.text.BasicElement;
import java.awt.Color;
import java.awt.Paint;

/**
 * Base of the hyperlink editors. The link of a member inside a button belongs to the button; a
 * scroll pane's link belongs to what it shows.
 */
public abstract class LinkEditor extends Editor {
	/** what getLink() answers when the selected objects have different links */
	static final String MULTIPLE_LINKS = "mulitple.links";

	DocumentManager docManager;

	public LinkEditor(SelectionModel selectionModel, DocumentManager docManager) {
		super(selectionModel);
		this.docManager = docManager;
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualComponent;
	}

	public DocumentEditor getDocumentEditor() {
		return docManager.getSelectedDocumentEditor();
	}

	public Object getLeadingSelection() {
		return getSelectionModel().getLeadingSelection();
	}

	/** The link of the selected objects, MULTIPLE_LINKS when they differ, or null. */
	public Object getLink() {
		Object[] obj = getSelectionModel().getSelection();
		Object link = null;
		for (int a = 0; a < obj.length; a++) {
			VisualComponent c = linkHolder(obj[a]);
			if (c == null)
				continue;
			Object l = c.getLink();
			if (a > 0 && (l == null ? link != null : !l.equals(link)))
				return MULTIPLE_LINKS;
			link = l;
		}
		return link;
	}

	static VisualComponent linkHolder(Object obj) {
		if (obj instanceof VisualScrollPane)
			obj = ((VisualScrollPane) obj).getChildAt(0);
		if (obj instanceof VisualMember) {
			VisualGroup g = ((VisualMember) obj).getParentGroup((VisualMember) obj);
			if (g != null && g.isButton())
				return g;
		}
		return obj instanceof VisualComponent ? (VisualComponent) obj : null;
	}

	/** Whether new text links are underlined. */
	public Boolean getDefaultUnderline() {
		return Boolean.TRUE;
	}

	/** The colour of the leading text box's first link, or blue when it has none. */
	public Paint getLinkColor() {
		Object obj = getLeadingSelection();
		if (obj instanceof VisualScrollPane)
			obj = ((VisualScrollPane) obj).getChildAt(0);
		if (obj instanceof VisualTextBox) {
			for (BasicElement e : ((VisualTextBox) obj).getElements()) {
				if (e.getLink() != null && e.getForeground() != null)
					return e.getForeground();
			}
		}
		return Color.blue;
	}

	/** Links the selection to the target, one undoable change per event key (hyperlink issue). */
	public boolean setLink(Object link, Object eventKey) {
		throw new UnsupportedOperationException();
	}

	/** Links the selected text with the link colour and underline (hyperlink issue). */
	public boolean setLink(Object link, Object eventKey, Paint color, Boolean underline) {
		throw new UnsupportedOperationException();
	}
}
