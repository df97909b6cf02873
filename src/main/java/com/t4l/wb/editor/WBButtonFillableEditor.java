package com.t4l.wb.editor;

import com.t4l.awt.Fillable;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.gui.BasicColorFillableEditor;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualShape;
import com.t4l.wb.WebBlenderFrame;

/**
 * Fill editor for buttons; fills the first shape found in each selected group.
 */

public class WBButtonFillableEditor extends BasicColorFillableEditor {

  ApplicationFrame frame;

  public WBButtonFillableEditor(ApplicationFrame f) {
    super(f);
    this.frame = f;
  }

  public boolean acceptsObject(Object obj) {
    // check if this should be ungrouped
    if (WBUngroupEditor.accepts(obj)) {
      return false;
    }

    // if it is a member of a button, then say yes
    if (obj instanceof VisualMember) {
      VisualGroup g = ((VisualMember) obj).getParentGroup((VisualMember) obj);
      if (g != null
          && g.isButton()) {
        return true;
      }
    }

    // if it is a button, then say yes
    if (obj instanceof VisualGroup) {
      VisualGroup g = (VisualGroup) obj;
      if (g.isButton()) {
        return true;
      }
    }

    return false;
  }

  private VisualShape findFirstShape(VisualGroup g) {
    // Depth-first in child order, so a shape inside an earlier nested group wins over a later
    // sibling shape. Returns null if the group has no shape.
    for (int a = 0; a < g.getChildCount(); a++) {
      VisualMember m = (VisualMember) g.getChildAt(a);
      if (m instanceof VisualShape) {
        return (VisualShape) m;
      } else if (m instanceof VisualGroup) {
        VisualShape s = findFirstShape((VisualGroup) m);
        if (s != null) {
          return s;
        }
      }
    }
    return null;
  }

  public boolean showFileFills() {
    if (frame == null) {
      return false;
    }
    // Share mode hides file fills.
    return (! ((WebBlenderFrame) frame).isShareMode());
  }

  /**
   * returns the first of the fillables
   */
  public Fillable getLeadFillable() {
    Object[] fillables = getFillables();
    if (fillables.length == 0) {
      return null;
    }
    // Returns the first Fillable entry; an empty array gives null.
    for (int i = 0; i < fillables.length; i++) {
      if (fillables[i] instanceof Fillable) {
        return (Fillable) fillables[i];
      }
    }
    return null;
  }

  public Object[] getFillables() {
    // collect the first shape of each selected group
    Object[] obj = getSelectionModel().getSelection();
    int size = 0;
    // First pass: each selected group becomes its first shape and is counted. Any other selected
    // object, and any group without a shape, becomes null.
    for (int a = 0; a < obj.length; a++) {
      if (obj[a] instanceof VisualGroup) {
        obj[a] = findFirstShape((VisualGroup) obj[a]);
        if (obj[a] != null) {
          size++;
        }
      } else {
        obj[a] = null;
      }
    }

    // Second pass copies the non-null entries. For example, a button with a shape, a text box and
    // an empty group give one entry.
    Fillable[] result = new Fillable[size];
    size = 0;
    for (int a = 0; a < obj.length; a++) {
      if (obj[a] != null) {
        result[size++] = (Fillable) obj[a];
      }
    }
    return result;
  }
}
