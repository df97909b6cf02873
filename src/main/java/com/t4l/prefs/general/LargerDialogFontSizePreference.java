package com.t4l.prefs.general;

public class LargerDialogFontSizePreference {
    public LargerDialogFontSizePreference() {
        throw new UnsupportedOperationException();
    }
}
