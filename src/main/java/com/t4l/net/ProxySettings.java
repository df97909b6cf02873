package com.t4l.net;

import com.t4l.swing.SaveablePanel;

public class ProxySettings {
    public static SaveablePanel getSaveablePanel() {
        throw new UnsupportedOperationException();
    }
}
