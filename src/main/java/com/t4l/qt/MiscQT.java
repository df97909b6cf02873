package com.t4l.qt;

import com.t4l.audio.AudioEntry;

public class MiscQT {
    public static void resampleAudioEntry(AudioEntry p0, String p1) {
        throw new UnsupportedOperationException();
    }
}
