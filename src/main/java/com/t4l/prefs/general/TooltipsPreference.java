package com.t4l.prefs.general;

public class TooltipsPreference {
    public TooltipsPreference() {
        throw new UnsupportedOperationException();
    }
}
