package com.t4l.swing;

import javax.swing.text.JTextComponent;

public class TextContextualMenu {
    public TextContextualMenu(JTextComponent p0) {
        throw new UnsupportedOperationException();
    }
}
