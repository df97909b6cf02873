package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import java.awt.Component;
import java.awt.geom.Point2D;
import javax.swing.JPopupMenu;

/** Offers spelling suggestions for the word under the mouse in a text box's contextual menu. */
public class SpellCheckEditor extends Editor {
	DocumentManager docManager;
	boolean menuItems, suggestions;

	/**
	 * @param menuItems whether the object menu offers a spelling check
	 * @param suggestions whether the contextual menu offers suggestions
	 */
	public SpellCheckEditor(SelectionModel selectionModel, DocumentManager docManager, boolean menuItems,
			boolean suggestions) {
		super(selectionModel);
		this.docManager = docManager;
		this.menuItems = menuItems;
		this.suggestions = suggestions;
	}

	public boolean acceptsObject(Object obj) {
		if (obj instanceof VisualScrollPane)
			obj = ((VisualScrollPane) obj).getChildAt(0);
		return obj instanceof VisualTextBox;
	}

	public Component getPanel() {
		return null;
	}

	public void updatePanel() {
	}

	/** Adds the suggestions for the misspelled word at the point, if any (spelling issue). */
	public void updateContextualMenuSuggestions(JPopupMenu menu, VisualComponent c, Point2D p) {
		if (!suggestions || !acceptsObject(c))
			return;
		throw new UnsupportedOperationException();
	}
}
