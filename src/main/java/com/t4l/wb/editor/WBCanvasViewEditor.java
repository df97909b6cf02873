/*
 * Adds "show rulers" and "show guides" check items to the canvas right-click menu and applies
 * their toggles to the frame's current canvas. When a popup opens, adjustingControls is set while
 * the checks are synced from frame state. The shared itemListener then ignores those programmatic
 * changes and reacts only to user clicks. This editor has no side panel: getPanel returns null and
 * updatePanel does nothing.
 */
package com.t4l.wb.editor;

import com.t4l.awt.Guides;
import com.t4l.editor.Editor;
import com.t4l.i18n.LocalizedCheckBoxMenuItem;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.util.Locale;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class WBCanvasViewEditor extends Editor {

	WebBlenderFrame frame;
	JCheckBoxMenuItem rulersItem, guidesItem;
	
	public WBCanvasViewEditor(WebBlenderFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		
		rulersItem = new LocalizedCheckBoxMenuItem(WebBlender.strings,"menuShowRulers");
		guidesItem = new LocalizedCheckBoxMenuItem(WebBlender.strings,"menuShowGuides");
		rulersItem.addItemListener(itemListener);
		guidesItem.addItemListener(itemListener);
		
	}
	
  public boolean shouldShow() {
    Object[] obj = getSelectionModel().getSelection();
    for(int i = 0; i < obj.length; i++) {
      if(!acceptsObject(obj[i])) { return false; }
    }
    return obj.length > 0;
  }
  /**
   * Setting the locale on the shared WebBlender.strings object affects every user of that object,
   * and then both labels are reloaded.
   */
  public void updateEditorLocale(Locale locale) {
  	WebBlender.strings.setLocale(locale);
    rulersItem.setText(WebBlender.strings.get("menuShowRulers"));
    guidesItem.setText(WebBlender.strings.get("menuShowGuides"));  
  }  

  public boolean acceptsObject(Object obj) {
    return obj instanceof VisualCanvas;
  }
  public JPanel getPanel() {
    return null;
  }
  public void updatePanel() {
  }
  
  Object[] contextualArray = new Object[0];
  boolean adjustingControls = false;
  
  /**
   * Reads the frame's current canvas, not clickedObject. With no canvas, both items are disabled.
   * Otherwise, rulers is enabled, and guides is enabled only if at least one guide exists, so a
   * count of 0 greys it out.
   */
  public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p) {
    contextualArray = new Object[] { clickedObject };
    
    // Without this flag, each setSelected below could fire itemStateChanged and write the same
    // state back to the frame.
    adjustingControls = true;
    VisualCanvas vc = frame.getCanvas();
    if(vc == null) {
			rulersItem.setEnabled(false);
			guidesItem.setEnabled(false);
    } else {
    	rulersItem.setEnabled(true);
    	Guides guides = vc.getGuides();
			boolean guidesExist = guides.getGuidesCount() > 0;
			guidesItem.setEnabled(guidesExist);
			guidesItem.setSelected(guides.areVisible());
			rulersItem.setSelected(frame.areRulersVisible());
    }
		adjustingControls= false;
		
    if(menu.getComponentCount() > 0) {
      menu.addSeparator();
    }
     
		menu.add(rulersItem);
  	menu.add(guidesItem);
    
	}
  
  /**
   * Shared by both check items. It tells them apart by event source, and it stops if either the
   * canvas or the canvas panel is missing.
   */
  ItemListener itemListener = new ItemListener() {
    public void itemStateChanged(ItemEvent e) {
    	if(adjustingControls) return;
    	
      select(contextualArray, false);
			VisualCanvasPanel vcp = frame.getVisualCanvasPanel();
			VisualCanvas vc = frame.getCanvas();
			if(vc==null || vcp==null) return;
			
			if(e.getSource()==rulersItem) {
				frame.setRulersVisible(rulersItem.isSelected());
			}	else if(e.getSource()==guidesItem) {
				vc.getGuides().setVisible(guidesItem.isSelected());
			}
			// Refreshes the frame's other view controls and repaints the canvas so the new rulers
			// or guides state shows at once.
			frame.updateViewItems(true);
			vcp.repaint();
			
    }   
  };	//	itemListener

}
