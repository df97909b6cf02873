/*
 * A site preference page with one checkbox that mirrors the canvas group's HYPERLINK_COLOR_STATES
 * value. load copies the stored value into the checkbox, isDirty compares the two, and save writes
 * the checkbox back. All three do so only when the frame has a canvas panel. In load and isDirty a
 * missing value counts as true, so a site that never stored it shows the box checked and reads as
 * clean until the box is unchecked.
 */
package com.t4l.wb.preferences;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.html.Links;
import com.t4l.prefs.Preference;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class HyperlinkSitePreference extends Preference{
    ApplicationFrame frame;
    /**
     * Static and shared with the rest of the program, so changing its locale affects every lookup
     * through WebBlender.strings.
     */
    static Strings strings = WebBlender.strings;
    JPanel panel;

    /**
     * The label is looked up once when the preference is created; updatePreferenceLocale sets it
     * again.
     */
    JCheckBox hyperlinkColors = new JCheckBox(strings.get("sitePrefHyperlinkColorStates"));
         
    
    public HyperlinkSitePreference(ApplicationFrame frame){
        // The name and group given here are later reassigned by updatePreferenceLocale through the
        // inherited name and group fields.
        super(strings.get("sitePrefHyperlink"), strings.get("sitePrefStyle"));
        
        this.frame = frame;
        
        panel = new JPanel(new GridBagLayout());
        
        //Add controls 
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3,3,3,3);

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        
        panel.add(hyperlinkColors, c);
           
        //Add space filler
        c.gridx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // gridy is raised twice, so the filler goes in row 2; row 1 holds nothing and takes no
        // space.
        c.gridy++;

        c.weightx = 1;
        c.gridy++;
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        // The empty panel takes all spare space with both weights 1, which keeps the checkbox in
        // the top-left corner.
        panel.add(new JPanel(), c);
  

    }
    
    
    
    
    public JPanel getPanel(){
        return panel;
    }
    
    
    public void load() throws Exception{
        
        VisualCanvasPanel vcp = frame.getVisualCanvasPanel();
        if (vcp != null){            
            VisualCanvasGroup vcg = vcp.getCanvas().getCanvasGroup();
            
            
            Object colorStates = vcg.getValue(Links.HYPERLINK_COLOR_STATES);
            // A null value means the setting was never stored, and it defaults to true.
            if (colorStates == null) colorStates = Boolean.TRUE;
            hyperlinkColors.setSelected(((Boolean)colorStates).booleanValue());
            
        }
    }
    
    public boolean isDirty(){
        
        VisualCanvasPanel vcp = frame.getVisualCanvasPanel();
        if (vcp != null){            
            VisualCanvasGroup vcg = vcp.getCanvas().getCanvasGroup();
            
            
            Object colorStates = vcg.getValue(Links.HYPERLINK_COLOR_STATES);
            if (colorStates == null) colorStates = Boolean.TRUE;
            // Example: a stored null (taken as true) with the box unchecked is dirty, while a
            // stored FALSE with the box unchecked is not.
            return hyperlinkColors.isSelected() != ((Boolean)colorStates).booleanValue();
        }
        // Without a canvas panel there is nothing to compare against, so the page reports no
        // changes.
        return false;
    }
    
    public boolean save() throws Exception{
        
        VisualCanvasPanel vcp = frame.getVisualCanvasPanel();
        if (vcp != null){            
            VisualCanvasGroup vcg = vcp.getCanvas().getCanvasGroup();

            // An explicit Boolean is always stored, so once saved the null default no longer
            // applies.
            Boolean b = new Boolean(hyperlinkColors.isSelected()); 
            vcg.setValue(Links.HYPERLINK_COLOR_STATES, b);
            
            
        }
        
        // Returns false whether or not a value was written.
        return false;
    }
    
    
    public void updatePreferenceLocale(Locale locale){
        // The shared table gets the locale first, since strings refers to the same object and the
        // lookups below read from it.
        WebBlender.strings.setLocale(locale);
            
            name = WebBlender.strings.get("sitePrefHyperlink");
            group = WebBlender.strings.get("sitePrefStyle");

            hyperlinkColors.setText(strings.get("sitePrefHyperlinkColorStates"));
    }
    
    
}
