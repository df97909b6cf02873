package com.t4l.prefs;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class FramePreferenceHandler {
    public FramePreferenceHandler(JFrame p0, AbstractAction p1, boolean p2) {
        throw new UnsupportedOperationException();
    }
}
