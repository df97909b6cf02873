package com.t4l.prefs.general;

public class ResetPreference {
    public ResetPreference() {
        throw new UnsupportedOperationException();
    }
}
