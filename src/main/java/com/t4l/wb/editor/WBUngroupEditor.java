/*
 * Shows an explanatory text and one button when the selection is a group that accepts approves.
 * Pressing the button ungroups the current leading selection if it still reports being
 * ungroupable. The static accepts test is also called by the transparency editor, which refuses
 * the same objects. The menu hooks are empty, so this editor puts nothing into the contextual or
 * object menus.
 */
package com.t4l.wb.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.GroupingEditor;
import com.t4l.i18n.Localizable;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * Contextual editor that appears for groups that can be ungrouped...
 */
public class WBUngroupEditor extends GroupingEditor{
    static class SimplePanel extends JPanel implements Localizable{
        final WBUngroupEditor owner;
        JTextArea text;
        JButton button;
        public SimplePanel(WBUngroupEditor editor){
            super(new GridBagLayout());
            
            
            owner = editor;
            // Both strings are read once here; updateLocale looks them up again when the locale
            // changes.
            text = new JTextArea(WebBlender.strings.get("UNGROUP_TEXT"));
            button = new JButton (WebBlender.strings.get("UNGROUP_BUTTON"));
            
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 1;
            c.weighty = 1;
            c.insets = normalInsets;
            c.fill = GridBagConstraints.BOTH;
            add(text,c);
            // The button goes in the row below the text, centered at its natural size, while the
            // text area fills the rest of the panel.
            c.gridy++;
            c.anchor = GridBagConstraints.CENTER;
            c.fill = GridBagConstraints.NONE;
            add(button,c);
            
            
            // A transparent, read-only, word-wrapping text area reads as a paragraph of the panel
            // rather than as an input field.
            text.setOpaque(false);
            text.setLineWrap(true);
            text.setEditable (false);
            text.setWrapStyleWord(true);
            text.setFont(preferedFont);
              
            button.addActionListener (new ActionListener(){
                public void actionPerformed (ActionEvent ae){
                    // The cast assumes the leading selection is still a VisualGroup; isUngroupable
                    // is checked again when the button is pressed instead of relying on the state
                    // seen when the editor was chosen.
                    VisualGroup group = (VisualGroup) owner.getSelectionModel().getLeadingSelection(); //has already been checked...
                    if (group.isUngroupable()){
                        //ungroup it.
                        group.ungroup();
                    }
                }
            });
        }
        
        public void updateLocale(Locale locale){
            // The shared string table is set to the new locale first, since both lookups below
            // read from it.
            WebBlender.strings.setLocale(locale);
            text.setText(WebBlender.strings.get("UNGROUP_TEXT"));
            button.setText(WebBlender.strings.get("UNGROUP_BUTTON"));
        }
    }
    
    /**
     * One panel per editor; getPanel returns this same instance every time.
     */
    SimplePanel simplePanel = new SimplePanel(this);
    
 
    public WBUngroupEditor(ApplicationFrame f){
        super(f.getSelectionModel(), f.getDocumentManager(), f.getVisualCanvasPanel().getRepaintable(), false);
        
    }
    public boolean acceptsObject(Object obj) {
        // Uses the same static test that WBTransparencyEditor calls, so the two editors agree on
        // which groups belong here.
        return accepts(obj);
    }
    /** 
     * Accepts ungroupable groups that are neither buttons nor netcast objects.
     */
    public static boolean accepts(Object obj){
        // A null argument also fails this instanceof test and returns false.
        if (!(obj instanceof VisualGroup))
            return false;
        
        
        // Netcast objects, channels and episodes are refused whatever their ungroupable flag says.
        if (obj instanceof VisualNetcast || obj instanceof VisualNetcastChannel || obj instanceof VisualNetcastEpisode)
            return false;
        else{
            VisualGroup g = (VisualGroup)obj;
            if (g.isButton()) return false;
            return g.isUngroupable();
        }
    }
    
    
    /**
     * Left empty so this editor adds no entries to the contextual menu or the object menu.
     */
    public void updateContextualMenu(JPopupMenu menu,Object clickedObject, Point2D p){}
  
    public void updateObjectMenu(JMenu objectMenu){}

    /**
     * Returns the component to use for the UI in the editors panel.
     */
    public JPanel getPanel() {
        return simplePanel;
    }
    
 
    
    
 
    
    
}
