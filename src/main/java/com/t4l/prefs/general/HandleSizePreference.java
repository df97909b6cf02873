package com.t4l.prefs.general;

public class HandleSizePreference {
    public HandleSizePreference() {
        throw new UnsupportedOperationException();
    }
}
