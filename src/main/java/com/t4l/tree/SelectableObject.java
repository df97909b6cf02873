package com.t4l.tree;

import com.t4l.xml.XMLTag;
import java.util.Hashtable;

public class SelectableObject {
    public static String getDefaultName() {
        throw new UnsupportedOperationException();
    }

    public static void loadKeys(XMLTag p0, Hashtable p1, Hashtable p2) {
        throw new UnsupportedOperationException();
    }
}
