package com.t4l.prefs.general;

public class ProxyPreference {
    public ProxyPreference() {
        throw new UnsupportedOperationException();
    }
}
