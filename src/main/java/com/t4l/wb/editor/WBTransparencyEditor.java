/*
 * Edits the opacity of the leading selection through a 0 to 100 slider whose position is divided
 * by 100 and pushed to any object implementing HasTransparency. Mouse and key listeners on the
 * slider record the last press in eventKey. The panel's change listener turns that press into the
 * payload of an undo event and then clears it. updatePanel runs the other way, reading the
 * object's alpha into the slider while adjustingControls keeps the change listener from writing
 * that value back. Objects that the ungroup editor accepts are refused here.
 */
package com.t4l.wb.editor;

import com.t4l.awt.HasTransparency;
import com.t4l.doc.ApplicationBroadcasterEvent;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.TransparencyEditor;
import com.t4l.i18n.Localizable;
import com.t4l.swing.BetterSlider;
import com.t4l.util.Strings;
import com.t4l.wb.WebBlender;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WBTransparencyEditor extends TransparencyEditor{
    Strings strings = WebBlender.strings;
    DocumentManager docManager;
    SelectionModel selectionModel;
    JLabel label = new JLabel();
    /**
     * Holds the latest MouseEvent or KeyEvent pressed on the slider, or null once a slider change
     * has used it; it is written by the two listeners below and read by SimplePanel's change
     * listener.
     */
    Object eventKey;
        
    
    public WBTransparencyEditor(ApplicationFrame f) {
        super(f.getSelectionModel(), f.getDocumentManager());
        docManager = f.getDocumentManager();
        selectionModel = f.getSelectionModel();
    }
    public boolean acceptsObject(Object obj){
        //ungroupable groups are left to the ungroup editor
        if (WBUngroupEditor.accepts(obj))
            return false;
        return super.acceptsObject(obj);
    }


    /**
     * Only presses are recorded, so each press marks the start of one slider gesture; clicks,
     * releases and hovering are ignored.
     */
    MouseListener eventKeyMouseListener = new MouseListener(){
        public void mousePressed(MouseEvent e){
            eventKey = e;
        }
        public void mouseClicked(MouseEvent e){}
        public void mouseReleased( MouseEvent e){}
        public void mouseExited( MouseEvent e){}
        public void mouseEntered( MouseEvent e){}
    };
    KeyListener eventKeyKeyListener = new KeyListener(){
        public void keyPressed( KeyEvent e){
            eventKey = e;
        }
        public void keyReleased( KeyEvent e){}
        public void keyTyped ( KeyEvent e){}

    };

    /**
     * Field initializers run in textual order, so label and both listener fields are already set
     * when this constructor reads them; moving this line above them would hand it nulls.
     */
    SimplePanel simplePanel = new SimplePanel(this);
    static class SimplePanel extends JPanel implements Localizable{
        final WBTransparencyEditor owner;
        /**
         * True while updatePanel sets the slider, so the change events that setValue fires are not
         * written back to the document.
         */
        boolean adjustingControls;
        JSlider slider;
        ChangeListener changeListener;
        public void updateLocale(Locale locale){
            WebBlender.strings.setLocale(locale);
            owner.label.setText(owner.strings.getString("OPACITY_LABEL"));
        }
        
        public SimplePanel(WBTransparencyEditor editor){
            super(new GridBagLayout());
            owner = editor;
            adjustingControls = false;
            changeListener = new ChangeListener(){
                public void stateChanged(ChangeEvent e){
                    // Only events from this panel's slider are handled.
                    if (!e.getSource().equals(slider)) return;
                    if (adjustingControls) return;
                    //set value
                    Object leading = owner.selectionModel.getLeadingSelection();
                    // A leading selection that is null or has no transparency is left untouched.
                    if (leading instanceof HasTransparency){ 
                        
                        int sliderPos = slider.getValue();
                        // Example: slider position 37 gives opacity 0.37; the ends 0 and 100 give
                        // 0.0 and 1.0.
                        float opacity = sliderPos / 100F;
                        ApplicationBroadcasterEvent event = null;
                        // With no recorded press, event stays null and the opacity is still
                        // broadcast with it.
                        if (owner.eventKey != null){
                            Object[] objs = {owner.eventKey};
                            if (objs[0] instanceof KeyEvent){ //keyEvent
                                KeyEvent ke = (KeyEvent)owner.eventKey;
                                // The key press is reduced to its key code, modifiers and time,
                                // which become the undo event's payload.
                                objs = (new Object[]{new Integer (ke.getKeyCode()), 
                                        new Integer (ke.getModifiers()),
                                        new Long (ke.getWhen())}); 
                                // Clearing eventKey means only the first change after a press
                                // carries an undo event; later changes in the same drag broadcast
                                // with a null event.
                                owner.eventKey = null;
                                
                                event = new ApplicationBroadcasterEvent(owner, HasTransparency.TRANSPARENCY_UNDO_EVENT, objs);
                            }else if (objs[0] instanceof MouseEvent){
                                MouseEvent me = (MouseEvent)owner.eventKey;
                                // A mouse press is reduced to its point, modifiers and time in the
                                // same way.
                                objs = (new Object[]{me.getPoint(), 
                                        new Integer (me.getModifiers()),
                                        new Long (me.getWhen())}); 
                                owner.eventKey = null;
                                event = new ApplicationBroadcasterEvent(owner, HasTransparency.TRANSPARENCY_UNDO_EVENT, objs);
                            }

                        }
                        // Runs on every accepted change before the broadcast, whether or not an
                        // undo event was built.
                        owner.docManager.modify();
                        ((HasTransparency)leading).broadcastTransparency(opacity, event);
                    }
                    
                }
            };

            editor.label.setText(editor.strings.getString("OPACITY_LABEL"));
            
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.NONE;
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 0;
            c.weighty = 1;
            c.insets = normalInsets;
            add(editor.label, c);
            
             c.insets = new Insets(0, 5, 0,0);  //less padding on right
            c.gridx++;
            c.fill = GridBagConstraints.BOTH;
            // The 0 to 100 range matches the divide by 100 in the change listener and the multiply
            // by 100 in updatePanel.
            slider = new BetterSlider(0, 100); 
            slider.addMouseListener(editor.eventKeyMouseListener);
            slider.addKeyListener(editor.eventKeyKeyListener);
            
            // The default preferred height is kept and the width is narrowed to 40; weightx 1 and
            // BOTH fill then let the slider stretch to fill the row.
            Dimension d = slider.getPreferredSize();
            d.width = 40;
            slider.setPreferredSize(d);
            c.weightx = 1;
            add(slider, c);
            slider.addChangeListener(changeListener);
            
        }
        /**
         * The slider is left where it was when the leading selection is null or has no
         * transparency.
         */
        public void updatePanel(){
            adjustingControls = true;
            Object leading = owner.selectionModel.getLeadingSelection();
            if (leading != null){
                if (leading instanceof HasTransparency){
                    float alpha = ((HasTransparency) leading).getAlpha();
                    // Adding 0.5 before the int cast rounds to the nearest step: alpha 0.374 gives
                    // 37.9 and slider 37, while 0.376 gives 38.1 and slider 38.
                    slider.setValue((int)(alpha*100+.5));
                }
            }
            adjustingControls = false;
        }
    }
    

    /**
     * Returns the component to use for the UI in the editors panel.
     */
    public JPanel getPanel(){
        return simplePanel;        
    }
    public void updatePanel(){
        // Delegates to the panel, which holds the slider and the adjusting flag.
        simplePanel.updatePanel();
    }



}
