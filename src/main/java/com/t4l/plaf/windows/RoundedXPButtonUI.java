package com.t4l.plaf.windows;

import javax.swing.plaf.ButtonUI;

public class RoundedXPButtonUI extends ButtonUI {
    public RoundedXPButtonUI() {
        throw new UnsupportedOperationException();
    }
}
