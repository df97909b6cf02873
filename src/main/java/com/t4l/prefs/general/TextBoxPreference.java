package com.t4l.prefs.general;

public class TextBoxPreference {
    public TextBoxPreference() {
        throw new UnsupportedOperationException();
    }
}
