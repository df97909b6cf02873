package com.t4l.awt;

import java.net.URL;
import javax.swing.event.ChangeListener;

public class CoolShapes {
    public static CoolShapes global;

    public void add(URL[] p0) {
        throw new UnsupportedOperationException();
    }

    public void addChangeListener(ChangeListener p0) {
        throw new UnsupportedOperationException();
    }

    public Object[] getVisualMembers() {
        throw new UnsupportedOperationException();
    }
}
