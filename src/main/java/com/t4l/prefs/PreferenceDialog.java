package com.t4l.prefs;

import com.t4l.doc.swing.ApplicationFrame;
import java.util.Locale;

public class PreferenceDialog {
    public PreferenceDialog(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public PreferenceDialog(ApplicationFrame p0, Preference[] p1) {
        throw new UnsupportedOperationException();
    }

    public void addPreference(Preference p0) {
        throw new UnsupportedOperationException();
    }

    public void load() {
        throw new UnsupportedOperationException();
    }

    public void showDialog(ApplicationFrame p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public void updateLocale(Locale p0) {
        throw new UnsupportedOperationException();
    }
}
