/*
 * Edits the "cell background" value of table cells. Each selected leaf is mapped up to its nearest
 * ancestor whose parent is a VisualTable, and those ancestors are the members written. The panel's
 * color well sends user picks to setColor, which wraps them in a SetValueAction with a
 * ChildrenUpdate hook. Any SetValueAction reported by the frame's action manager refreshes the
 * panel, and the adjusting counter stops that refresh from being sent back as a new edit.
 */
package com.t4l.wb.editor;

import com.t4l.action.LockedException;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.i18n.Localizable;
import com.t4l.swing.ColorWell;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualTable;
import com.t4l.visual.action.SetValueAction;
import com.t4l.wb.WebBlender;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  Change the background of cells in tables. 
 */

public class WBCellBackgroundEditor extends Editor {

    /**
     * Side panel with a label, a color well and an empty filler.
     */
    static class SimplePanel extends JPanel implements Localizable {
      JLabel label;
      ColorWell colorWell;
      int adjusting;
      final WBCellBackgroundEditor owner;
      
      public SimplePanel(WBCellBackgroundEditor owner) {
        super(new GridBagLayout());
        this.owner = owner;
        label = new JLabel();
        colorWell = new ColorWell(Color.blue);
        adjusting = 0;
        updateLocale(Locale.getDefault());
       
        colorWell.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // A value above zero means updatePanel is setting the well itself, so the event is
            // ignored instead of being applied as an edit.
            if(adjusting > 0) { return; }
            Color c = colorWell.getColor();
            SimplePanel.this.owner.setColor(c);
          }
        });
        
        colorWell.addMouseListener(new MouseAdapter() {
        });
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = normalInsets;
        add(label, c);
        c.gridx++;
        add(colorWell, c);
        c.gridx++;
        // The empty filler panel takes all extra width, which keeps the label and the well packed
        // at the left.
        c.weightx = 1;      
        add(new JPanel(), c);
        label.setFont(preferedFont);
      }
      public void updatePanel() {
        // A counter rather than a boolean, so nested updates stay guarded until the outermost one
        // finishes.
        adjusting++;
        colorWell.setColor(owner.getColor());
        adjusting--;
      }
      public void updateLocale(Locale locale) {
        label.setText(WebBlender.strings.get("cellBackgroundColorLabel")); 
        colorWell.setToolTipText(WebBlender.strings.get("cellBackgroundColorToolTip"));
      }
    }
    
    Long eventKey;
    SimplePanel simplePanel = new SimplePanel(this);
    ApplicationFrame frame;
    
  public WBCellBackgroundEditor(ApplicationFrame f) {
    super(f.getSelectionModelDelegate());
    this.frame = f;
    f.getActionManager().addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		Object src = e.getSource();
    		if( src instanceof SetValueAction) {
    			updatePanel();
    		}
    	}
    });
  }
  
  /**
   * Looks for a color in this order: no member gives white, then the member's own value, then the
   * parent table's fill if fill is active, then white. Example: a cell with no value inside a
   * table with active red fill returns red.
   */
  public Color getColor() {
  	VisualMember m = getMember();
  	if(m==null) { return Color.white; }
  	Color color = (Color)m.getValue("cell background");
  	if(color == null) {
    	// maybe color of the container is set?
    	if(m.getParent() instanceof VisualTable) {
    		VisualTable t = (VisualTable)m.getParent();
    		// The cast assumes the table's fill is a Color.
    		if(t.isFillActive()) { return (Color)t.getFill(); }
    	}
  		return Color.white; 
  	}  	
  	return color;
  }
  
  public void setColor(Color c) {
    try {
    	DocumentEditor docEditor = frame.getDocumentEditor();
			Object[] m = getMembers();
			// Returns quietly when no selected leaf lies inside a table.
			if( m.length <= 0 ) return;
    	SetValueAction action = new SetValueAction(docEditor, m, "cell background", c, eventKey);
			action.addActionHook(new ChildrenUpdate(m));
			docEditor.getActionManager().perform(action);    	
    }	catch(LockedException e) {
    	e.printStackTrace();
    	updatePanel();
    }
  }
  
  /**
   * Starts at the leading selection and climbs until a node's parent is a VisualTable. Returns
   * null if it reaches the top first.
   */
  public VisualMember getMember() {
		VectorSelectableNode v = (VectorSelectableNode)getSelectionModel().getLeadingSelection();
		while(v != null && !(v.getParent() instanceof VisualTable)) {
			v = (VectorSelectableNode)v.getParent();
		}
		if(v!= null) {
			return (VisualMember)v;
		}
		return null;
  }
  /**
   * Works in two passes. The first overwrites the leaf array in place with each leaf's cell
   * ancestor, or null, and counts the hits. The second copies the non-null entries into an array
   * of exactly that size. Example: leaves [a in cell X, b outside any table, c in cell Y] become
   * [X, null, Y] with ctr 2, giving [X, Y]. Two leaves in the same cell put that cell in the
   * result twice.
   */
  public VisualMember[] getMembers() {
  	Object[] t = getSelectionModel().getLeafObjects();
		VectorSelectableNode v;
		int ctr = 0;
		for(int i = 0; i < t.length; i++) {
			v = (VectorSelectableNode)t[i];
			while(v != null && !(v.getParent() instanceof VisualTable)) {
				v = (VectorSelectableNode)v.getParent();
			}
			if(v!= null && v.getParent() instanceof VisualTable) {
				t[i] = v; ++ctr;
			} else {
				t[i]=null;
			}
		}
		VisualMember[] m = new VisualMember[ctr];
		ctr = 0;
		for(int i = 0; i < t.length; i++) {
			if(t[i]==null) continue;
			m[ctr++] = (VisualMember)t[i];
		}
		return m;
  }
  
  
  /**
   * Checks leaf objects rather than the plain selection, so a selected group qualifies through the
   * leaves inside it.
   */
  public boolean shouldShow() {
    Object[] obj = getSelectionModel().getLeafObjects();
    for(int i = 0; i < obj.length; i++) {
      if(!acceptsObject(obj[i])) { return false; }
    }
    return obj.length > 0;
  }
    
  /**
   * A table itself is rejected, and any other object is accepted only if some ancestor is a
   * VisualTable. Every object is cast to VectorSelectableNode.
   */
  public boolean acceptsObject(Object obj) {
    if(obj instanceof VisualTable) {
    	return false;
    }
    VectorSelectableNode v = (VectorSelectableNode)obj;
    while(v != null) {
      v = (VectorSelectableNode)v.getParent();
      if(v instanceof VisualTable) { return true; }
    }
    return false;
  }
  
  public JPanel getPanel() {
    return simplePanel;
  }
  public void updatePanel() {
    simplePanel.updatePanel();
  }
}
