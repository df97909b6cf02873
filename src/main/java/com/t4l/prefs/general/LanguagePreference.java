package com.t4l.prefs.general;

public class LanguagePreference {
    public LanguagePreference() {
        throw new UnsupportedOperationException();
    }
}
