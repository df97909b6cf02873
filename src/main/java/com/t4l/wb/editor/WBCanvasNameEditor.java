/*
 * Lets the user rename a selected VisualCanvas through the NameEditor dialog it inherits, and
 * offers the same action in a canvas's right-click menu. The dialog and menu strings are read from
 * WebBlender.strings when the editor is built and read again on a locale change. The contextual
 * item is created on first use and then reused. Each popup stores the clicked object, and the
 * item's listener selects that object before the rename runs.
 */
package com.t4l.wb.editor;

import com.t4l.UserCancelledException;
import com.t4l.editor.NameEditor;
import com.t4l.i18n.Localizable;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.Locale;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class WBCanvasNameEditor extends NameEditor {
      
  String DIALOG_MSG = WebBlender.strings.get("canvasNameEditorTitleLabel");
  String DIALOG_TITLE =WebBlender.strings.get("canvasNameEditorDialogTitle");
  String editMemberMenu = WebBlender.strings.get("canvasNameEditorMenuItem");
  WebBlenderFrame frame;
  
  public WBCanvasNameEditor(WebBlenderFrame frame) {
    super(frame.getSelectionModel(), frame.getDocumentManager());
    this.frame = frame;
    setDialogMessage(DIALOG_MSG);
    setDialogTitle(DIALOG_TITLE);
    setMenuString(editMemberMenu + "...");
    	
  }
  

  /**
   * Returns true only for a non-empty selection in which every object is a VisualCanvas. An empty
   * selection skips the loop and returns false.
   */
  public boolean shouldShow() {
    Object[] obj = getSelectionModel().getSelection();
    for(int i = 0; i < obj.length; i++) {
      if(!acceptsObject(obj[i])) { return false; }
    }
    return obj.length > 0;
  }
  
  /**
   * Holds the object from the latest popup. It starts as an empty array so the listener always has
   * something to pass to select.
   */
  Object[] contextualArray = new Object[0]; // used by contextual menu
  
  JMenuItem nameContextualItem;
  
  public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p) {
    contextualArray = new Object[] { clickedObject };
        
    // The item and its listener are built once, so repeated popups do not stack extra listeners.
    if(nameContextualItem == null) {    	
    	nameContextualItem = makeMenuItem(editMemberMenu, null, true,
      		WebBlender.strings, "canvasNameEditorMenuItem");
      ActionListener actionListener = new ActionListener()  {
        public  void actionPerformed(ActionEvent e)  {
        	 Object src = e.getSource();
        	 // The stored clicked object is selected before changeName runs. If the user cancels
        	 // the dialog, the handler returns without any change.
        	 select(contextualArray, true);
          if (src == nameContextualItem)  {
            try { changeName(); }
            catch(UserCancelledException ex) { return; }
          }
        }        
      };
      nameContextualItem.addActionListener(actionListener);
    }
    // Only canvases get the item, so a click on anything else leaves the menu as it was. A locked
    // canvas disables the item, and playback mode disables it whether or not the canvas is locked.
    if(clickedObject instanceof VisualCanvas) {
    	VisualCanvas vc = (VisualCanvas)clickedObject;
      boolean locked = vc.isLocked();
      nameContextualItem.setEnabled(!locked);
      // A separator is added only when earlier editors have already added entries. This keeps an
      // empty menu from starting with a divider.
      if(menu.getComponentCount() > 0) {
        menu.addSeparator();
      }
      boolean playbackMode = frame.getVisualCanvasPanel().getMode() == VisualCanvasPanel.PLAYBACK_MODE;
      if(playbackMode) nameContextualItem.setEnabled(false);
      menu.add(nameContextualItem);
    }
  }
  	
  
  public boolean acceptsObject(Object obj) {
    return obj instanceof VisualCanvas;
  }
  
  public void updateEditorLocale(Locale locale) {
  	super.updateEditorLocale(locale);   	
    DIALOG_MSG = WebBlender.strings.get("canvasNameEditorTitleLabel");
    DIALOG_TITLE = WebBlender.strings.get("canvasNameEditorDialogTitle");
    editMemberMenu = WebBlender.strings.get("canvasNameEditorMenuItem");
    setDialogMessage(DIALOG_MSG); 
    setDialogTitle(DIALOG_TITLE);
    setMenuString(editMemberMenu + "...");
    // The cast requires the item from makeMenuItem to implement Localizable. The null check skips
    // the update when no popup has been shown yet.
    if(nameContextualItem != null) ((Localizable)nameContextualItem).updateLocale(locale);
  }
  
  
}
