package com.t4l.audio;

import java.io.File;

public class AudioEntry {
    protected AudioEntry() {
    }

    public AudioEntry(int p0, File p1, String p2) {
        throw new UnsupportedOperationException();
    }

    public AudioEntry(int p0, File p1, String p2, int p3) {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public boolean isLooping() {
        throw new UnsupportedOperationException();
    }

    public void play(boolean p0, long p1) {
        throw new UnsupportedOperationException();
    }

    public void setLooping(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setName(String p0) {
        throw new UnsupportedOperationException();
    }

    public void stop() {
        throw new UnsupportedOperationException();
    }

    public void stopPlaying() {
        throw new UnsupportedOperationException();
    }
}
