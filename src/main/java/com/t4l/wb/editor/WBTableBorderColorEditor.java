/*
 * Reuses the basic stroke-color editor for table borders only: it accepts nothing but VisualTable
 * and supplies its label and checkbox tooltip texts from the WebBlender string table.
 */
package com.t4l.wb.editor;

import com.t4l.editor.gui.BasicStrokeColorEditor;
import com.t4l.visual.VisualTable;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

public class WBTableBorderColorEditor extends BasicStrokeColorEditor {

  public WBTableBorderColorEditor(WebBlenderFrame f){
    super(f);
  }

  public boolean acceptsObject(Object obj) {
    return obj instanceof VisualTable;
  }

  public String getCheckboxToolTip(){
    return WebBlender.strings.get("tableBorderButtonToolTip");
  }

  public String getLabelText(){
    return WebBlender.strings.get("tableBorderLabel");
  }

}
