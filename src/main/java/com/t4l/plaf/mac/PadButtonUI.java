package com.t4l.plaf.mac;

import javax.swing.plaf.ButtonUI;

public class PadButtonUI extends ButtonUI {
    public PadButtonUI() {
        throw new UnsupportedOperationException();
    }
}
