package com.t4l.prefs.general;

public class TalkingTooltipsPreference {
    public TalkingTooltipsPreference() {
        throw new UnsupportedOperationException();
    }
}
