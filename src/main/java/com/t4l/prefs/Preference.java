package com.t4l.prefs;

import com.t4l.doc.swing.ApplicationFrame;

public class Preference {
    protected Preference() {
    }

    public static final String GENERAL_GROUP = "GENERAL_GROUP";

    public String group;

    public String name;

    public Preference(String p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public static Preference[] makeGeneralPrefs(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }
}
