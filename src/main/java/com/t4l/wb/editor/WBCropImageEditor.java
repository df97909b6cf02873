/*
 * Extends CropImageEditor with a side panel and Object-menu items whose labels come from
 * WebBlender.strings. The edit toggle and the mode menu item switch crop mode on and off. The
 * check box and the cropping menu item apply a default crop or clear it. The controls are resynced
 * from isCropping and hasCropping on panel updates, on SetClipAction events from the document
 * manager, and on "mode" changes from the canvas panel. Netcast objects, and objects that
 * WBUngroupEditor accepts, are excluded.
 */
package com.t4l.wb.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.CropImageEditor;
import com.t4l.editor.Editor;
import com.t4l.i18n.Localizable;
import com.t4l.plaf.mac.PadButtonUI;
import com.t4l.util.Strings;
import com.t4l.visual.action.SetClipAction;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 *  Local override of the crop image editor to make Web Blender
 *  text string localizable.
 */

public class WBCropImageEditor extends CropImageEditor {
  /**
   * The same object as WebBlender.strings, so setLocale here changes the locale for every user of
   * it.
   */
  Strings strings = WebBlender.strings;
  
  static class SimplePanel extends JPanel implements Localizable {
    JCheckBox cropButton;
    JToggleButton editButton;
    int adjusting;  // for adjusting the settings
    ItemListener itemListener; // for the cropping mode toggle
    ActionListener actionListener; // for the crop mask checkbox
    PropertyChangeListener modeListener; // for canvas mode changes
    /**
     * The mode listener is attached lazily because this panel is built by a field initializer that
     * runs before the owner's constructor assigns frame, so frame is still null then. The flag
     * keeps it to one registration.
     */
    private boolean addedListenerYet;
    
    final WBCropImageEditor owner;
    
    /**
     * Also relabels the owner's menu items once they exist, so one call covers both the panel and
     * the menu.
     */
    public void updateLocale(Locale locale) {
      WebBlender.strings.setLocale(locale);
      cropButton.setText(owner.strings.get("CROP_MASK_CHECKBOX"));
      editButton.setText(owner.strings.get("CROP_EDIT_BUTTON"));
      cropButton.setToolTipText(owner.strings.get("CROP_MASK_BUTTON_TIP"));
      editButton.setToolTipText(owner.strings.get("CROP_EDIT_BUTTON_TIP"));
      if (owner.croppingModeItem != null) {
        owner.croppingModeItem.setText(owner.strings.get("CROPPING_MODE_MENU_ITEM"));
      }
      if (owner.croppingItem != null) {
        owner.croppingItem.setText(owner.strings.get("CROPPING_MENU_ITEM"));
      }
    }
    
    public SimplePanel(WBCropImageEditor owner) {
      super(new GridBagLayout());
      this.owner = owner;
      cropButton = new JCheckBox(owner.strings.get("CROP_MASK_CHECKBOX"));
      editButton = new JToggleButton(owner.strings.get("CROP_EDIT_BUTTON"));
      adjusting = 0;
        
      itemListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          // ItemEvents also fire on programmatic setSelected, so this guard stops the resync in
          // updatePanel from toggling crop mode.
          if(adjusting > 0) { return; }
          
          // SELECTED turns crop mode on and DESELECTED turns it off.
          boolean cropStatus = e.getStateChange() == ItemEvent.SELECTED;
          SimplePanel.this.owner.setCropping(cropStatus);
        }
      };
              
      actionListener = new ActionListener() {        
        public void actionPerformed(ActionEvent e) {
          if(adjusting > 0) { return; }
          
          // Reads the box's state after the click: checked applies a default crop, unchecked
          // clears the crop by passing null for both arguments.
          if (cropButton.isSelected()) {
            SimplePanel.this.owner.setDefaultCropping();
          } else {
            SimplePanel.this.owner.setCropping(null, null);
          }
        }
      };
      
      modeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          if(e.getPropertyName().equals("mode")) {
            updatePanel();
          }
        }
      };
      addedListenerYet = false;
                
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.weightx = 0;
      c.weighty = 1;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.WEST;
      c.insets = normalInsets;
      add(cropButton, c);
      c.weightx = 1;
      c.gridx++;
      c.anchor = GridBagConstraints.EAST;
      add(editButton, c);
      editButton.addItemListener(itemListener);
      cropButton.addActionListener(actionListener);
      Editor.setFont(this, preferedFont, null);
      if (usingMac) {
        editButton.setUI(new PadButtonUI());
      }
      cropButton.setToolTipText(owner.strings.get("CROP_MASK_BUTTON_TIP"));
      editButton.setToolTipText(owner.strings.get("CROP_EDIT_BUTTON_TIP"));
      editButton.setFocusable(true);
    }
    
    public void updatePanel() {
      adjusting++;
      // add the mode listener now if it's not there
      
      if (!addedListenerYet) {
        addedListenerYet = true;
        // The first updatePanel call must come after the owner's constructor has set frame.
        owner.frame.getVisualCanvasPanel().addPropertyChangeListener(modeListener);
      }

      // The toggle mirrors whether crop mode is on, and the box mirrors whether a crop exists.
      // Both are set inside the adjusting guard.
      editButton.setSelected(owner.isCropping());
      cropButton.setSelected(owner.hasCropping());
    
      adjusting--;
    }
  }
  
  SimplePanel simplePanel = new SimplePanel(this);
  ApplicationFrame frame;
  JCheckBoxMenuItem croppingItem, croppingModeItem;
  
public WBCropImageEditor(ApplicationFrame f)  {
 super(f);
 frame = f;
 frame.getDocumentManager().addActionListener(new ActionListener() {
 	public void actionPerformed(ActionEvent e) {
 		Object src = e.getSource();
 		// Clip changes refresh only the menu items here. The panel is not refreshed by this
 		// listener.
 		if( src instanceof SetClipAction) {
 			updateMenuItems();
 		}
 	}
 });
 // Registered directly since frame is set by now; this keeps the menu items in step with the mode,
 // while the panel has its own listener.
 frame.getVisualCanvasPanel().addPropertyChangeListener(new PropertyChangeListener() {
  public void propertyChange(PropertyChangeEvent e) {
    if(e.getPropertyName().equals("mode")) {
      updateMenuItems();
    }
  }});
}  

  public boolean acceptsObject(Object obj) {
  	// Exclusions are checked first, and only the remaining objects reach the inherited test.
  	if(WBUngroupEditor.accepts(obj)) return false;
  	if(obj instanceof VisualNetcast) return false;
  	if(obj instanceof VisualNetcastChannel) return false;
  	if(obj instanceof VisualNetcastEpisode) return false;
    return super.acceptsObject(obj);

  }
    
  public JPanel getPanel() {
    return simplePanel;
  }
  public void updatePanel() {
    simplePanel.updatePanel();
  }

  /**
   * The two items are created on the first call and reused after that. Each call adds a separator
   * if the menu already has entries, syncs the checks, then appends the items.
   */
  public void updateObjectMenu(JMenu objectMenu) {
    if (objectMenu.getItemCount() > 0) {
      objectMenu.addSeparator();
    }
    if (croppingItem == null) {      
      croppingModeItem = new JCheckBoxMenuItem(strings.get("CROPPING_MODE_MENU_ITEM"));
      croppingItem = new JCheckBoxMenuItem(strings.get("CROPPING_MENU_ITEM"));      
      croppingItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // ActionListeners fire only when the user activates the item, not on setSelected. That
          // is why updateMenuItems needs no adjusting guard.
          if (croppingItem.isSelected()) {
            setDefaultCropping();
          } else {
           setCropping(null, null);
          }
        }
      });      
      croppingModeItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setCropping(croppingModeItem.isSelected());
        }
      });
    }
    updateMenuItems();       
    objectMenu.add(croppingItem);
    objectMenu.add(croppingModeItem);
  }
  
   /**
    * Both items are created together, so a null croppingItem means neither exists yet. Listeners
    * that fire before the menu is built then do nothing.
    */
   private void updateMenuItems() {
     if (croppingItem != null) {
       croppingItem.setSelected(hasCropping());
       croppingModeItem.setSelected(isCropping());
     }
   }
   
   /**
    * Changes the locale on the shared strings and relabels the menu items if they have been built.
    */
   public void updateEditorLocale(Locale locale) {
    strings.setLocale(locale);
    if (croppingItem != null) {
      croppingModeItem.setText(strings.get("CROPPING_MODE_MENU_ITEM"));    
      croppingItem.setText(strings.get("CROPPING_MENU_ITEM"));  
    } 
  } 
}
