/*
 * Adds a panel with one checkbox that shows or hides the vertical scroll bar through the inherited
 * editor methods, and narrows which objects this editor accepts. The checkbox listener writes its
 * state to the editor, while updatePanel copies the editor's state back into the checkbox under an
 * adjusting counter so that programmatic change is not taken as a user edit.
 */
package com.t4l.wb.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.ScrollPaneEditor;
import com.t4l.i18n.Localizable;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class WBScrollPaneEditor extends ScrollPaneEditor {

	static class SimplePanel extends JPanel implements Localizable{
		
		/**
		 * Raised by updatePanel around setSelected; the listener returns early while it is above
		 * zero.
		 */
		int adjusting;
		ActionListener actionListener;
		JCheckBox vertical;
		final WBScrollPaneEditor owner;

		/**
		 * Changes the locale of the shared string table for all its users before reloading the
		 * checkbox label and tooltip.
		 */
		public void updateLocale(Locale l) {
			WebBlender.strings.setLocale(l);
			vertical.setText(WebBlender.strings.get("scrollPaneEditorShowLabel"));
			vertical.setToolTipText(WebBlender.strings.get("scrollPaneEditorShowTooltip"));
		}

		public SimplePanel(WBScrollPaneEditor editor){
			super(new GridBagLayout());
			owner = editor;
			adjusting = 0;
			actionListener = new ActionListener(){
				public void actionPerformed (ActionEvent a){
					if (adjusting>0)
						return;
					owner.setVerticalScrollBarVisible(vertical.isSelected());
				}
			};
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0; constraints.gridy = 0;
			constraints.insets = indentInsets;
			// Horizontal fill with weightx 1 lets the checkbox span the full panel width.
			constraints.weighty = 0.0; constraints.weightx = 1.0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			
			vertical = new JCheckBox(WebBlender.strings.get("scrollPaneEditorShowLabel"));
			vertical.setFont(preferedFont);
			vertical.setToolTipText(WebBlender.strings.get("scrollPaneEditorShowTooltip"));
			add(vertical, constraints);
			vertical.addActionListener(actionListener);
		}

		
		public void updatePanel(){
			adjusting++;
			vertical.setSelected(owner.isVerticalScrollBarVisible());
			adjusting--;
		}
		
		
	}
	
	/**
	 * Built during instance initialization, which runs after the superclass constructor returns.
	 */
	SimplePanel simplePanel = new SimplePanel(this);
	
	public WBScrollPaneEditor(SelectionModel model, DocumentManager m){
		super(model, m);
	}
	
	public JPanel getPanel(){return simplePanel;}
	
	public void updatePanel(){
		simplePanel.updatePanel();
	}
	
	public boolean acceptsObject(Object obj){
		// The cast is unconditional, so callers must pass a VectorSelectableNode; any other object
		// throws ClassCastException.
		VectorSelectableNode v = (VectorSelectableNode)obj;
		if (v.isChildOf(VisualNetcast.class))
			return false;

		// A scroll pane is judged by its first child, so a pane wrapping a text box is checked as
		// that text box.
		if (v instanceof VisualScrollPane)
			v = (VectorSelectableNode) (((VisualScrollPane)v).getChildAt(0));
		if (v instanceof VisualTextBox){
			VisualGroup g = ((VisualTextBox)v).getParentGroup(((VisualTextBox)v));
			if (g!=null && g.isButton())
				return false;
		}
		// The superclass receives the original object, not the unwrapped child.
		return super.acceptsObject(obj);
	}
	
}
