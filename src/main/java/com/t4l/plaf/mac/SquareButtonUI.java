package com.t4l.plaf.mac;

import javax.swing.plaf.ButtonUI;

public class SquareButtonUI extends ButtonUI {
    public SquareButtonUI(boolean p0, boolean p1) {
        throw new UnsupportedOperationException();
    }
}
