package com.t4l.swing;

import javax.swing.JComponent;

public class JIdler extends JComponent {
    public JIdler() {
        throw new UnsupportedOperationException();
    }

    public void start() {
        throw new UnsupportedOperationException();
    }

    public void stop() {
        throw new UnsupportedOperationException();
    }
}
