package com.t4l.swing;

public class FeedbackMonitor {
    public void finish() {
        throw new UnsupportedOperationException();
    }

    public void hide() {
        throw new UnsupportedOperationException();
    }

    public boolean isCancelled() {
        throw new UnsupportedOperationException();
    }

    public void setIndeterminate(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setMaximum(int p0) {
        throw new UnsupportedOperationException();
    }

    public void setNote(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setProgress(int p0) {
        throw new UnsupportedOperationException();
    }
}
