package com.t4l.prefs.general;

public class UndoLimitPreference {
    public UndoLimitPreference() {
        throw new UnsupportedOperationException();
    }
}
