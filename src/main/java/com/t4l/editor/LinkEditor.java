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
import com.t4l.html.Links;
import java.awt.Color;
import java.util.Arrays;
import java.util.Vector;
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

	/** Links the selection to the target ("" or null: no link), one undoable change per event key. */
	public boolean setLink(Object link, Object eventKey) {
		return setLink(link, eventKey, null, null);
	}

	/**
	 * Links the selection as one undoable change (successive changes with one event key merge): the
	 * selected characters of text edited in place, else each object's link holder (a text box is
	 * linked with all its text). Linked text takes the colour and underline, when given.
	 */
	public boolean setLink(Object link, Object eventKey, Paint color, Boolean underline) {
		final Object target = "".equals(link) ? null : link;
		final Object[] style = color == null ? new Object[0] : new Object[] {BasicElement.Foreground, color, BasicElement.Underline, underline == null ? Boolean.TRUE : underline};
		Object key = eventKey == null ? null : Arrays.asList("link", eventKey);
		Vector<VisualComponent> v = new Vector<VisualComponent>();
		for (Object o : getSelectionModel().getSelection()) {
			VisualComponent c = linkHolder(o);
			if (c != null && !v.contains(c))
				v.add(c);
		}
		if (v.size() == 1 && v.get(0) instanceof VisualTextBox) {
			VisualTextBox t = (VisualTextBox) v.get(0);
			int[] r = t.getSelection();
			if (t.isEditing() && r[1] >= 0 && r[0] != r[1]) {
				Object[] kv = Arrays.copyOf(new Object[] {BasicElement.Hyperlink, target}, 2 + (target == null ? 0 : style.length));
				System.arraycopy(style, 0, kv, 2, kv.length - 2);
				VisualTextBoxEditor.setAttributes(getDocumentEditor(), new VisualTextBox[] {t}, kv);
				return true;
			}
		}
		return change(getDocumentEditor(), key, v.toArray(new VisualComponent[v.size()]), c -> new Object[] {c.getLink(), c.getLinkType(),
				c instanceof VisualTextBox ? ((VisualTextBox) c).getElements() : null}, (c, s) -> {
			c.setValue(VisualComponent.KEY_LINK, s[0]);
			c.setValue(VisualComponent.KEY_LINK_TYPE, s[1]);
			if (s[2] != null)
				((VisualTextBox) c).setElements((BasicElement[]) s[2]);
		}, c -> {
			if (c instanceof VisualMember)
				((VisualMember) c).setLink(target);
			else
				c.setValue(VisualComponent.KEY_LINK, target);
			c.setValue(VisualComponent.KEY_LINK_TYPE, Links.getLinkType(target));
			if (c instanceof VisualTextBox && target != null)
				for (int k = 0; k < style.length; k += 2)
					((VisualTextBox) c).setAttribute(0, ((VisualTextBox) c).getTextLength(), (String) style[k], style[k + 1]);
		});
	}
}
