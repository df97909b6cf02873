package com.t4l.prefs.general;

public class SpellCheckPreference {
    public SpellCheckPreference() {
        throw new UnsupportedOperationException();
    }
}
