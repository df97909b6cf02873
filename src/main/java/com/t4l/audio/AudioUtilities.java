package com.t4l.audio;

import com.t4l.doc.swing.ApplicationFrame;
import java.io.FilenameFilter;

public class AudioUtilities {
    public static final String KEY_AUDIO = "KEY_AUDIO";

    public static final String VALUE_QUALITY_LOW = "VALUE_QUALITY_LOW";

    public static FilenameFilter getFilenameFilter() {
        throw new UnsupportedOperationException();
    }

    public static int getNaturalDuration(AudioEntry p0) {
        throw new UnsupportedOperationException();
    }

    public static void initialize() {
        throw new UnsupportedOperationException();
    }

    public static AudioEntry record(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }
}
