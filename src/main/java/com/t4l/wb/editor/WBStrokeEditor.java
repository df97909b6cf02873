/*
 * Shows and edits the selected object's stroke in the WebBlender inspector. A nested panel holds
 * an on/off checkbox, a color well and a width slider. updatePanel calls load to push the model
 * into these controls, and user edits are written back through the inherited StrokeEditor
 * accessors, with the adjustingControls flag keeping programmatic loads from echoing back as
 * writes. Tables and groups are refused. An "extract stroke" object-menu item is enabled only for
 * an active stroke whose leading selection is not multi-stroke, and it is left out in share mode,
 * where the slider row is replaced by an empty spacer.
 */
package com.t4l.wb.editor;

import com.t4l.awt.HasMultipleStrokes;
import com.t4l.awt.MiscAWT;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.StrokeEditor;
import com.t4l.i18n.Localizable;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.swing.ColorWell;
import com.t4l.swing.DisplaysPanels;
import com.t4l.swing.FloatSlider;
import com.t4l.util.Strings;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualTable;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public class WBStrokeEditor extends StrokeEditor {

Strings strings = WebBlender.strings;

  /**
   * Holds a fresh object while a mouse button is down on the color well or slider and is null
   * otherwise, so each press-to-release gesture has its own identity.
   */
  Object eventKey;

  // marks the start and end of a mouse interaction with a control
  MouseListener eventKeyMouseListener = new MouseAdapter() {
    public void mousePressed(MouseEvent e) {
      eventKey = new Object();
    }

    public void mouseReleased(MouseEvent e) {
      eventKey = null;
    }
  };

  //
  // Extract Stroke
  //
  LocalizedMenuItem extractStroke =
      new LocalizedMenuItem(strings, "STROKE_EXTRACT_MENU");

  /**
   * Only extractStroke is registered with this listener, so the source check routes that single
   * item.
   */
  ActionListener menuItemListener = new ActionListener() {
    public void actionPerformed(ActionEvent e){
      Object src = e.getSource();

      if( src == extractStroke){
        extractStroke();
      }
    }
  };

  DisplaysPanels displayer;
  SimplePanel simplePanel;
  DocumentManager docManager;
  SelectionModel selectionModel;
  ApplicationFrame frame;

  public static class SimplePanel extends JPanel implements Localizable {

    /**
     * True while load writes model values into the controls; both listeners return early while it
     * is set, so loading never writes the same values back to the selection.
     */
    boolean adjustingControls = false;

    JCheckBox checkbox;
    JLabel sliderLabel;
    ColorWell colorWell;
    FloatSlider slider;
    ChangeListener changeListener;
    ActionListener actionListener;

    final WBStrokeEditor strokeEditor;


    // read the values of the selected object into the controls
    public void load() {
      adjustingControls = true;
      boolean active = strokeEditor.isStrokeActive();

      checkbox.setSelected( active );
      MiscAWT.setEnabled(this, active, new Component[]{checkbox} );
      Paint p = strokeEditor.getStrokePaint();

      // The width is forced back to 50 on every load, overriding the 40 that the constructor sets.
      Dimension d = slider.getPreferredSize();

      //
      // Reset the width of the slider
      //
      d.width = 50;
      slider.setPreferredSize(d);

      // Only a plain Color can be shown in the well; any other Paint, such as a gradient, hides
      // the well instead of showing a wrong color.
      if( p instanceof Color ){
        colorWell.setColor( (Color)p );
        colorWell.setVisible(true);
      } else {
        colorWell.setVisible(false);
      }

      float width = strokeEditor.getStrokeWidth();
      slider.setFloatValueSafely(width);

      adjustingControls = false;
    }


    // update the texts for the new locale
    public void updateLocale(Locale l) {
      // This sets the locale on the shared WebBlender.strings, which the editor's strings field
      // refers to, so the lookups below use the new locale.
      WebBlender.strings.setLocale(l);

      // The editor's extract menu item is relabeled here as well as through updateEditorLocale.
      strokeEditor.extractStroke.setText( strokeEditor.strings.get("STROKE_EXTRACT_MENU") );

      checkbox.setText( strokeEditor.strings.get("STROKE_LABEL") );
      sliderLabel.setText( strokeEditor.strings.get("STROKE_WIDTH_LABEL") );
    }

    public SimplePanel(WBStrokeEditor editor){
      super(new GridBagLayout());
      strokeEditor = editor;

      adjustingControls = false;

      checkbox = new JCheckBox( editor.strings.get("STROKE_LABEL") );
      sliderLabel = new JLabel( editor.strings.get("STROKE_WIDTH_LABEL") );
      colorWell = new ColorWell(Color.black);

      slider = new FloatSlider(0.2f, 20.0f );

      changeListener = new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent e){
          if(adjustingControls) return;
          // Each change event writes the slider's current value straight to the stroke width.
          strokeEditor.setStrokeWidth( slider.getFloatValue() );
        }
      };

      actionListener = new java.awt.event.ActionListener(){
        public void actionPerformed(ActionEvent e){
          if(adjustingControls) return;

          Object src = e.getSource();

          if (src == colorWell) {
            strokeEditor.setStrokePaint( colorWell.getColor() );
          } else if(src == checkbox) {

            boolean selected = checkbox.isSelected();
            // The stroke is written only when its state actually differs from the checkbox.
            if( selected != strokeEditor.isStrokeActive() ){
              strokeEditor.setStrokeActive( selected );
            }
          }
        }
      };
      checkbox.setFont(preferedFont);
      sliderLabel.setFont(preferedFont);

      // The color well and the slider share the editor's listener, so a press on either one starts
      // a new eventKey.
      colorWell.addMouseListener( editor.eventKeyMouseListener );
      slider.addMouseListener( editor.eventKeyMouseListener );

      //
      // Start building the panel
      //
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.WEST;

      c.gridx = 0;
      c.gridy = 0;
      // Several of these values are overwritten straight away; row1 ends up with anchor WEST, grid
      // 0,0, weightx 0, weighty 1, zero insets, no fill and the full remaining width.
      c.weightx = 1;
      c.weighty = 1;
      c.insets = normalInsets;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.insets = new Insets(0,0,0,0);
      c.weightx = 0;

      // row1 holds the checkbox and the color well side by side; they are added at the end of the
      // constructor, after c has been reset.
      JPanel row1 = new JPanel(new GridBagLayout());
      add(row1, c);
      //
      // Share mode
      //
      if( !((WebBlenderFrame)(editor.frame)).isShareMode() ){
        c.gridwidth = 1;
        c.gridy = c.gridy + 1;
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = indentInsets;
        add(sliderLabel, c);

        c.gridx = c.gridx + 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = normalInsets;
        c.weightx = 1;
        add(slider, c);
      } else {
        // The spacer spans both columns so that it fills the whole second row.
        c.gridwidth = 2;
        c.gridy = c.gridy + 1;
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = indentInsets;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;

        JPanel emptyPanel = new JPanel();
        add(emptyPanel, c);
      }

      slider.addChangeListener(changeListener);
      colorWell.addActionListener(actionListener);
      checkbox.addActionListener(actionListener);

      Dimension d = slider.getPreferredSize();
      d.width = 40;
      slider.setPreferredSize(d);

      // c is reset because it still carries row-1 settings such as fill, insets and weights from
      // above; row1 has its own grid, so gridy 0 here is its first row.
      c.gridx = 0;
      c.gridy = 0;
      c.weightx = 1;
      c.weighty = 0;
      c.insets = normalInsets;
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;
      row1.add(checkbox,c);

      c.gridx = c.gridx + 1;
      row1.add(colorWell,c);
    }
  }

  public WBStrokeEditor(ApplicationFrame f, DisplaysPanels displayer){
    super( f.getSelectionModel(), f.getDocumentManager(), displayer );
    frame = f;
    selectionModel = f.getSelectionModel();
    this.displayer = displayer;
    this.docManager = f.getDocumentManager();
    extractStroke.addActionListener(menuItemListener);
    simplePanel = new SimplePanel(this);
  }

  public boolean acceptsObject(Object obj) {
    if( obj instanceof VisualTable){
      // Tables should only be able to modify the stroke color for the border,
      // and this is done in a special WBTableBorderColorEditor.
      return false;
    }
    // Groups are refused as well, so neither groups nor tables ever reach the inherited check.
    if( obj instanceof VisualGroup ){
      return false;
    }
    return super.acceptsObject( obj );
  }

  public void updatePanel() {
    // The method returns without doing anything while no panel exists.
    if(simplePanel == null) return;

    simplePanel.load();

    // Extraction is enabled only for an active single stroke; a leading selection implementing
    // HasMultipleStrokes disables it.
    boolean isGroup = ( selectionModel.getLeadingSelection() instanceof HasMultipleStrokes );
    extractStroke.setEnabled( this.isStrokeActive() && !isGroup );
  }

  public JPanel getPanel() {
    return simplePanel;
  }

  public void updateObjectMenu(JMenu objectMenu){
    // The item is added only when the editor is shown and the frame is not in share mode; the cast
    // requires frame to be a WebBlenderFrame.
    if( this.shouldShow() && !((WebBlenderFrame)frame).isShareMode() ){
      objectMenu.add( extractStroke );
    }
  }

  public void updateEditorLocale(Locale l) {
    extractStroke.updateLocale(l);
  }

}
