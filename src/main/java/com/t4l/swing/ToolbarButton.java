package com.t4l.swing;

import com.t4l.wb.WBTablePopup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class ToolbarButton extends JButton {
    public ToolbarButton(ImageIcon p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public ToolbarButton(ImageIcon p0, Object /*?*/ p1, Object /*?*/ p2) {
        throw new UnsupportedOperationException();
    }

    public void setPopupMenu(JPopupMenu p0) {
        throw new UnsupportedOperationException();
    }

    public void setPopupMenu(WBTablePopup p0) {
        throw new UnsupportedOperationException();
    }

    public void setTextVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
